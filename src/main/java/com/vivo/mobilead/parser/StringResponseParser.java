/*
 * Accepts a JSON reply only when its integer code is 1, and returns the whole reply re-serialised
 * as a String, which PluginUpdateTask casts and parses again. Any other code becomes an
 * AdRequestException thrown via sneakyThrow, and a null reply yields null.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeUtils;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class StringResponseParser extends ResponseParser{

    @Override
    public Object parseResponse(JSONObject response) {
        String result = null;
        if (response != null) {
            // The full reply is logged before any check, so failed replies show up in the debug
            // log as well.
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 108) + response);
            int retCode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 178), response);
            String msg = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 183), response);
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 234) + retCode + Base64DecryptUtils.decrypt(new byte[]{}, 63) + msg);
            if (retCode == 1) {
                // The whole object is returned, not a sub-field; callers pick out the fields they
                // need themselves.
                result = response.toString();
            } else {
                throw sneakyThrow(new AdRequestException(ErrorCodeUtils.parseExtraCode(retCode), ErrorCodeUtils.getErrorMessage(retCode, msg)));
            }
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
