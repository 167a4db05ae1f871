/*
 * Wraps a JSONObject for chained building. The constructors accept nothing, a JSON string or an
 * existing object, and each put method returns this so calls can be chained. Parse and put
 * failures are logged under TAG instead of thrown, leaving an empty or unchanged object.
 */
package ad.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public static final String TAG = HexDecryptUtils.decrypt(new byte[0], 134);

    public JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    /**
     * Input that is null or blank gives an empty object, as does input whose lowercased form
     * equals a fixed literal. Malformed JSON is logged and also gives an empty object.
     */
    public JsonBuilder(String jsonStr) {
        try {
            if (jsonStr == null || jsonStr.trim().isEmpty() || jsonStr.toLowerCase().equals(
                    Base64DecryptUtils.decrypt(new byte[0], 143))) {
                json = new JSONObject();
            } else {
                json = new JSONObject(jsonStr);
            }
        } catch (JSONException ignored) {
            Logger.logError(TAG, ignored.getMessage(), ignored);
            json = new JSONObject();
        }
    }

    /**
     * Keeps the given object itself, so later puts are visible to any other holder of that
     * reference.
     */
    public JsonBuilder(JSONObject jsonObject) {
        if (jsonObject == null)
            jsonObject = new JSONObject();

        this.json = jsonObject;
    }

    public JSONObject getJson() {
        return json;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            // A null or empty key is silently skipped; an existing key is overwritten.
            if (!TextUtils.isEmpty(key))
                json.put(key, value);
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key))
                json.put(key, value);
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Null or empty values are skipped too, so an existing key is left unchanged rather
            // than removed.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                json.put(key, value);
        } catch (JSONException e) {
            Logger.logError(TAG, e.getMessage(), e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
