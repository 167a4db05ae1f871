/*
 * Turns an incoming request into a VivoPayInfo and hands it to the shared UnionSessionManager.
 * When the command runs, doExec calls buildPayInfo, which reads request values through the
 * inherited getParam and logs the mode value. Only when that mode equals the expected text does it
 * copy the request's order fields into a VivoPayInfo.Builder. The built object, or null when the
 * mode check fails, is then passed to notifyPayInfo.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayInfoCallback extends Callback {

    public PayInfoCallback() {
        super(50203);
    }

    // Returns null unless the request's mode parameter has the expected value
    private VivoPayInfo buildPayInfo(){
        String mode = getParam(HexDecryptUtils.decrypt(new byte[]{}, 52));
        String info = HexDecryptUtils.decrypt(new byte[]{}, 55) + mode;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 223), info);
        if(!TextUtils.equals(mode, Base64DecryptUtils.decrypt(new byte[]{}, 29))){
            return null;
        }
        // Each setter receives getParam's value for one key, and no field is checked for presence
        // before build().
        VivoPayInfo.Builder payInfo = new VivoPayInfo.Builder();
        payInfo.setAppId(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 125)));
        payInfo.setCpOrderNo(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 241)));
        payInfo.setProductName(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 207)));
        payInfo.setProductDesc(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 88)));
        payInfo.setOrderAmount(getParam(HexDecryptUtils.decrypt(new byte[]{}, 124)));
        payInfo.setVivoSignature(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 223)));
        payInfo.setExtUid(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 88)));
        payInfo.setNotifyUrl(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 77)));
        payInfo.setExpireTime(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 205)));
        // Appends a fixed key and value pair to the extra parameters; neither of them comes from
        // the request.
        payInfo.appendExtParams(HexDecryptUtils.decrypt(new byte[]{}, 126),Base64DecryptUtils.decrypt(new byte[]{}, 240));
        String paramsValue = getParam(HexDecryptUtils.decrypt(new byte[]{}, 67));
        // This extra parameter's value is copied from the request and stored under a key of its
        // own.
        payInfo.appendExtParams(Base64DecryptUtils.decrypt(new byte[]{}, 226), paramsValue);
        payInfo.setExtInfo(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 220)));

        return payInfo.build();
    }

    @Override
    public void doExec(Context context, boolean silent) {
        VivoPayInfo distributorPayInfo = buildPayInfo();
        // notifyPayInfo also receives null when buildPayInfo rejected the mode.
        UnionSessionManager.getInstance().notifyPayInfo(distributorPayInfo);
    }
}
