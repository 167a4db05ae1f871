/*
 * Turns a server response into a flat string map. It takes a nested object from the response,
 * reads one of its fields as a JSON string, parses that text again and copies every top-level
 * entry into a map, which it returns wrapped in ParsedData.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.request.ParsedData;
import com.vivo.unionsdk.request.ResponseParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends ResponseParser {
    public ConfigParser(Context context) {
    }

    @Override
    public ParsedData parseData(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 53));
        // The config arrives as text inside the JSON, so it needs a second parse. getString throws
        // JSONException when the field is absent.
        String configJson = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 200));
        JSONObject object = new JSONObject(configJson);
        Map<String, String> controls = new HashMap();
        Iterator keys = object.keys();

        while(keys.hasNext()) {
            String key = (String)keys.next();
            controls.put(key, object.getString(key));
        }

        ParsedData parsedData = new ParsedData();
        parsedData.setData(controls);
        return parsedData;
    }
}
