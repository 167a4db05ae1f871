/*
 * Holds one crash report entry with a label, a detail and a count, and renders it as a JSON string
 * or as readable text.
 */
package app.crash.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInfo {
    public String label;
    public String detail;
    public int count;

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is swallowed and the keys already put are still serialized; a null label
        // or detail leaves that key out, since put with a null value removes the mapping.
        try {
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{},99), label);
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{},170), detail);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{},30), count);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{},104) + label + '\'' +
                HexDecryptUtils.decrypt(new byte[]{},138) + detail + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{},147) + count +
                '}';
    }
}
