package app.ads.click;

import app.config.xml.ConfigLoader;
import app.sdk.boot.lifecycle.SdkManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

/**
 * 从配置中读取点击次数
 */
public class ClickCountReader {
    
    /**
     * 从配置读取点击次数
     * @return 点击次数，默认为0
     */
    public static int readClickCount() {
        int clickCount = 0;
        
        ConfigLoader appConfig = SdkManager.getSdk().getAppConfig();
        if (appConfig != null) {
            String notice = appConfig.getNotice();
            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 55), 
                Base64DecryptUtils.decrypt(new byte[]{}, 188) + notice);
            
            if (!TextUtils.isEmpty(notice)) {
                try {
                    JSONObject jsonObject = new JSONObject(notice);
                    clickCount = jsonObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    
                    Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 199), 
                        HexDecryptUtils.decrypt(new byte[]{}, 29) + clickCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return clickCount;
    }
}
