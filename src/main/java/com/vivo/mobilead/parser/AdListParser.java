/*
 * Turns an ad server JSON reply into a list of AdData objects, or into an AdRequestException when
 * the reply is null, carries a failure code or lacks the ad array. parseResponse reads an integer
 * code and a message and logs both. Only a code of 1 with an array present returns; every other
 * path throws. The exception is checked, but it is thrown through sneakyThrow so it can leave a
 * method that declares only JSONException. The channel and version given at construction matter
 * for just one failure code.
 */
package com.vivo.mobilead.parser;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.AdRequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodeUtils;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends ResponseParser {

    /**
     * Used only together with version, to pick out the one failure case that also clears the
     * exit-float ad flag.
     */
    private int channel;
    private int version;

    public AdListParser(int channel, int version) {
        this.channel = channel;
        this.version = version;
    }

    @Override
    public Object parseResponse(JSONObject response) throws JSONException {
        if (response != null) {
            int retCode = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 101), response);
            String msg = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 109), response);
            VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 98) + retCode + HexDecryptUtils.decrypt(new byte[]{}, 129) + msg);
            // A code of 1 with no array does not return here; it falls through to the generic
            // 402121 exception at the end.
            if (retCode == 1) {
                JSONArray jsonArray = JsonParserUtil.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 166), response);
                List<AdData> adDataList = new ArrayList<>();
                if (jsonArray != null) {
                    // An empty array yields an empty list rather than an exception. An element
                    // that is not an object makes getJSONObject throw JSONException, which
                    // discards the whole list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        adDataList.add(new AdData(jsonArray.getJSONObject(i)));
                    }
                    return adDataList;
                }
            }else {
                // All three must match, as in code 20240401 with channel 5 and version 43. Then
                // the exit-float manager is told there is no ad, and the exception is still thrown
                // like any other failure.
                if (retCode == 20240401 && channel == 5 && version == 43)  {
                    UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                }
                // ErrorCodeUtils derives the exception's code from the raw code and builds its
                // text from the code plus the server message.
                throw sneakyThrow(new AdRequestException(ErrorCodeUtils.parseExtraCode(retCode), ErrorCodeUtils.getErrorMessage(retCode, msg)));
            }

        }
        // Reached for a null response, or for a code-1 reply without the array.
        throw sneakyThrow(new AdRequestException(402121, HexDecryptUtils.decrypt(new byte[]{}, 31)));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
