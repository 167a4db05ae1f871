/*
 * Turns a response JSON object into an AccountInfo by reading one nested object and copying seven
 * of its fields onto the model. The caller always gets an AccountInfo back as ParsedData, even
 * when the nested object is absent.
 */
package com.vivo.sdkplugin.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.model.AccountInfo;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class UserInfoParser extends ResponseParser {
    @Override
    public ParsedData parseData(JSONObject data) {
        AccountInfo accountInfo = new AccountInfo();
        // When this lookup yields null, the method skips all setters and returns an AccountInfo
        // with every field left at its default.
        JSONObject userData = JsonParser.getJSONObject(data,
            HexDecryptUtils.decrypt(new byte[]{}, 149));
        if (userData != null) {
            // Each key is read with either getInt or getString, three ints and four strings, so
            // changing a field's JSON type means changing its accessor too.
            accountInfo.setUserType(JsonParser.getInt(userData,
                HexDecryptUtils.decrypt(new byte[]{}, 168)));
            accountInfo.setNickName(JsonParser.getString(userData,
                HexDecryptUtils.decrypt(new byte[]{}, 251)));
            accountInfo.setStatus(JsonParser.getInt(userData,
                Base64DecryptUtils.decrypt(new byte[]{}, 232)));
            accountInfo.setAvatarUrl(JsonParser.getString(userData,
                Base64DecryptUtils.decrypt(new byte[]{}, 138)));
            accountInfo.setUserName(JsonParser.getString(userData,
                Base64DecryptUtils.decrypt(new byte[]{}, 168)));
            accountInfo.setRealNameState(JsonParser.getInt(userData,
                Base64DecryptUtils.decrypt(new byte[]{}, 34)));
            accountInfo.setVerifyLevel(JsonParser.getInt(userData,
                Base64DecryptUtils.decrypt(new byte[]{}, 16)));
        }
        return accountInfo;
    }
}
