/*
 * Parses a config reply into an SdkConfig through ConfigManager2. A code of 1 hands the nested
 * object to ConfigManager2.parseConfig even when that object is absent, logging which case
 * occurred. Any other code becomes an AdRequestException thrown unchecked via sneakyThrow. A null
 * response returns null instead of throwing.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ConfigManager2;
import com.vivo.mobilead.model.SdkConfig;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeUtils;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class PluginConfigParser extends ResponseParser {

    @Override
    public Object parseResponse(JSONObject response) {
        SdkConfig result = null;
        if (response != null) {
            int retCode = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 27), response);
            String msg = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 181), response);
            if (retCode == 1) {
                JSONObject adconfig = JsonParserUtil.getObject(HexDecryptUtils.decrypt(new byte[]{}, 235), response);
                // A missing object is still passed to parseConfig below, so ConfigManager2 decides
                // what an absent config yields; the two branches differ only in the debug message.
                if(adconfig == null){
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 145));
                }else {
                    VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 35));
                }
                result = ConfigManager2.getInstance().parseConfig(adconfig);
            } else {
                // As in the other parsers, the checked exception escapes unchecked because this
                // override declares nothing.
                throw sneakyThrow(new AdRequestException(ErrorCodeUtils.parseExtraCode(retCode), ErrorCodeUtils.getErrorMessage(retCode, msg)));
            }
        }
        // Null here only when the response itself was null; a failure code never reaches this
        // line.
        return result;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
