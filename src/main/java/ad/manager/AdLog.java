package ad.manager;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ConcurrentHashMap;

public class AdLog {
    
    public static String TAG = "OptClickFound";

    static {
        new ConcurrentHashMap<>();
    }
    
    public static void log(String jsonData) {
        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 10) + jsonData);
        new AdJsonParser(jsonData);
    }
}
