/*
 * Takes a JSON string and looks up four top-level sections by fixed names. Inside those sections
 * it probes four, one, two and three nested objects respectively. Each nested object that is found
 * goes to the inner node parser, which reads two string fields from it. Building the object is the
 * whole operation, since it keeps no fields. Any exception during the walk is swallowed, so
 * construction never fails.
 */
package ad.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class AdJsonParser {
    // Walks the known sections of the JSON; the parsed values are not kept.
    public AdJsonParser(String jsonData) {
        try {
            // Malformed input throws here, and the empty catch at the end absorbs it, so none of
            // the sections are visited.
            JSONObject rootJson = new JSONObject(jsonData);
            // optJSONObject returns null when a name is absent or is not an object, so a missing
            // section just skips its block below without throwing.
            JSONObject firstSection = rootJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 136));
            JSONObject secondSection = rootJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 223));
            JSONObject thirdSection = rootJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 176));
            JSONObject fourthSection = rootJson.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 251));
            // The nested objects are probed independently, so a missing one does not stop the
            // lookups that follow it.
            if (firstSection != null) {
                JSONObject firstNode = firstSection.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 17));
                if (firstNode != null) {
                    new AdNodeParser(firstNode);
                }
                JSONObject secondNode = firstSection.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 141));
                if (secondNode != null) {
                    new AdNodeParser(secondNode);
                }
                JSONObject thirdNode = firstSection.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 246));
                if (thirdNode != null) {
                    new AdNodeParser(thirdNode);
                }
                JSONObject fourthNode = firstSection.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                if (fourthNode != null) {
                    new AdNodeParser(fourthNode);
                }
            }
            if (secondSection != null) {
                JSONObject firstNode = secondSection.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 57));
                if (firstNode != null) {
                    new AdNodeParser(firstNode);
                }
            }
            // The third section holds two nested objects, each handed to its own node parser in
            // turn.
            if (thirdSection != null) {
                JSONObject firstNode = thirdSection.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 131));
                if (firstNode != null) {
                    new AdNodeParser(firstNode);
                }
                JSONObject secondNode = thirdSection.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 220));
                if (secondNode != null) {
                    new AdNodeParser(secondNode);
                }
            }
            // The fourth section holds three nested objects, probed in the same independent way as
            // the first section's.
            if (fourthSection != null) {
                JSONObject firstNode = fourthSection.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 42));
                if (firstNode != null) {
                    new AdNodeParser(firstNode);
                }
                JSONObject secondNode = fourthSection.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 153));
                if (secondNode != null) {
                    new AdNodeParser(secondNode);
                }
                JSONObject thirdNode = fourthSection.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 179));
                if (thirdNode != null) {
                    new AdNodeParser(thirdNode);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Inner non-static class, so each instance is bound to an enclosing AdJsonParser. Its
     * constructor reads two strings through optString, which yields an empty string for absent
     * names instead of throwing.
     */
    public class AdNodeParser {

        public AdNodeParser(JSONObject node) {
            // The null check repeats the one each caller above already makes before constructing a
            // node parser.
            if (node != null) {
                node.optString(HexDecryptUtils.decrypt(new byte[]{}, 59));
                node.optString(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            }
        }
    }
}
