/*
 * Requests plugin-update details and reports the outcome to an OnPluginUpdateListener. The
 * constructor builds the request once from channel, version and the URI-encoded app id, with a
 * StringResponseParser attached. call runs that request through AdHttpExecutor. A success reply is
 * parsed again, and its nested object goes to onSuccess as a string; request failures go to
 * onFailure.
 */
package com.vivo.mobilead.plugin;

import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.model.AdModel2;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.net.EntityRequest;
import com.vivo.mobilead.parser.StringResponseParser;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateTask implements Callable<Void> {
    /**
     * Built once in the constructor, so every run of call sends the same parameters.
     */
    private final EntityRequest request;
    private PluginInterface.OnPluginUpdateListener listener;

    public PluginUpdateTask(int channel, int version, PluginInterface.OnPluginUpdateListener listener) {
        this.listener = listener;

        HashMap<String, String> params = new HashMap<>();
        String channelValue = String.valueOf(channel);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 160), channelValue);

        String versionValue = String.valueOf(version);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 218), versionValue);

        String appId = String.valueOf(GalbeTecHelper.from().getAppId());
        // Only the app id is URI-encoded; channel and version are plain decimal strings.
        String encodedAppId = Uri.encode(appId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), encodedAppId);

        StringResponseParser parser = new StringResponseParser();

        request = new EntityRequest(2, AdModel2.PLUGIN_UPDATE_URL,params, null, parser);
    }

    @Override
    public Void call() throws JSONException {

        AdHttpExecutor executor = new AdHttpExecutor(request);
        String result;
        JSONObject object;

        try {
            // The cast relies on execute returning the String built by StringResponseParser, which
            // already required code 1.
            result = (String) executor.execute();

            object = new JSONObject(result);
            int code = object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 90));
            // When the code is not 1 or the nested object is absent, neither callback fires, so
            // the listener hears nothing.
            if (code == 1) {
                JSONObject pluginObj = object.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                if (pluginObj != null && listener != null) {
                    listener.onSuccess(pluginObj.toString());
                }
            }
        } catch (AdRequestException e) {
            if (listener != null) {
                listener.onFailure(e.getErrorMsg(), e.getErrorCode());
            }

        }
        return null;
    }
}
