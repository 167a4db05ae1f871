/*
 * Base for this package's parsers. parse rejects a null reply with AdRequestException 402123 and
 * otherwise delegates to the subclass's parseResponse, so the subclasses' own null checks matter
 * only when parseResponse is called directly.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.net.AdRequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends com.vivo.mobilead.parser.JsonParserBase {

    public Object parse(JSONObject response) throws AdRequestException, JSONException {
        if (response == null) {
            throw new AdRequestException(402123, Base64DecryptUtils.decrypt(new byte[]{}, 181));
        }
        return parseResponse(response);
    }

    /**
     * Subclasses throw AdRequestException unchecked, because this signature allows only
     * JSONException.
     */
    public abstract Object parseResponse(JSONObject response) throws JSONException;
}
