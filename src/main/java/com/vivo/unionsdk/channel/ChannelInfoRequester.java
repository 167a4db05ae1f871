/*
 * Sends an account and package name to the server and reports the reply to a
 * ChannelInfoManager.ResultListener as an integer code plus message. The anonymous parser copies a
 * code, message and flag from the JSON into a ConnectionChecker. The callback maps a successful
 * check to 1 when the flag is set and to 0 when it is not. An unsuccessful check gives -2.
 */
package com.vivo.unionsdk.channel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadCallback;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class ChannelInfoRequester {
    public static void request(String account, String packageName, final ChannelInfoManager.ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 228), packageName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 169), account);
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // A load failure with a non-zero error code gives -2. A null error or code 0 gives
                // -1, and in both cases the message is null.
                if (error != null && error.getErrorCode() != 0) {
                    listener.onResult(-2, null);
                } else {
                    listener.onResult(-1, null);
                }

            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                // The cast holds because the parser below always returns a ConnectionChecker.
                ConnectionChecker checker = (ConnectionChecker)parsedData;
                if (checker.isSuccess()) {
                    int result;
                    if (checker.isFlag()) {
                        result = 1;
                    } else {
                        result = 0;
                    }

                    listener.onResult(result, checker.getMessage());
                } else {
                    listener.onResult(-2, checker.getMessage());
                }

            }
        };
        ResponseParser parser = new ResponseParser() {
            @Override
            public ParsedData parseData(JSONObject obj) {
                ConnectionChecker checker = new ConnectionChecker();
                // The JsonParser getters are used here, so parseData declares no JSONException.
                checker.setCode(JsonParser.getInt(obj, Base64DecryptUtils.decrypt(new byte[]{}, 218)));
                checker.setMessage(JsonParser.getString(obj, HexDecryptUtils.decrypt(new byte[]{}, 61)));
                checker.setFlag(JsonParser.getBoolean(obj, Base64DecryptUtils.decrypt(new byte[]{}, 149)));
                return checker;
            }
        };
        Downloader.download(Base64DecryptUtils.decrypt(new byte[]{}, 24), params, callback, parser);
    }
}
