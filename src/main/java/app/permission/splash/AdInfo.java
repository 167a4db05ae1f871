/*
 * Holds one ad entry both as public fields and as a string-keyed map, and derives a url for it.
 * The field-by-field constructor copies its arguments into the fields, puts each one into params
 * under keys returned by the decrypt helpers, then calls buildValue. The map constructor takes a
 * map, reads the fields out of it, and then also calls buildValue. buildValue writes the url into
 * params, so toString, which serializes params as JSON, includes it.
 */
package app.permission.splash;

import app.permission.ad.manager.AdConstants;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdInfo {
    public String channel;
    public String description;
    /**
     * The field-by-field constructor leaves only 0 or 1 here, while the map constructor copies
     * whatever integer the map holds.
     */
    public int hideAdFlag = 1;
    public String imageUrl;
    public String label;
    public String link;
    public String name;
    /**
     * toString serializes this map rather than the fields, and the map constructor replaces it
     * with the caller's own map object, so later puts land in that map.
     */
    public Map<String, Object> params = new HashMap<>();
    public int position;
    public int priority;
    public int status;
    public int type;
    public String url;

    /**
     * The fields are assigned before buildValue runs at the end, because it reads position, status
     * and channel. The argument cachePathName becomes name, and adname becomes label.
     */
    public AdInfo(String cachePathName, int type, String adname, String link, String picPath, String channel, int position, int priority, int status,  String description, boolean hideAdFlag) {
        this.name = cachePathName;
        this.type = type;
        this.label = adname;
        this.link = link;
        this.imageUrl = picPath;
        this.channel = channel;
        this.position = position;
        this.priority = priority;
        this.status = status;
        this.description = description;
        // Stored inverted: a true argument yields flag 0.
        this.hideAdFlag = hideAdFlag ? 0 : 1;
        // The int arguments are boxed with Integer.valueOf, so the map and the JSON built from it
        // hold Integer values, which the map constructor casts back.
        this.params.put(Base64DecryptUtils.decrypt(new byte[0], 178), cachePathName);
        this.params.put(Base64DecryptUtils.decrypt(new byte[0], 21), Integer.valueOf(type));
        this.params.put(HexDecryptUtils.decrypt(new byte[0], 44), adname);
        this.params.put(HexDecryptUtils.decrypt(new byte[0], 255), link);
        this.params.put(Base64DecryptUtils.decrypt(new byte[0], 200), picPath);
        this.params.put(Base64DecryptUtils.decrypt(new byte[0], 34), channel);
        this.params.put(Base64DecryptUtils.decrypt(new byte[0], 21), Integer.valueOf(position));
        this.params.put(Base64DecryptUtils.decrypt(new byte[0], 167), Integer.valueOf(priority));
        this.params.put(HexDecryptUtils.decrypt(new byte[0], 138), Integer.valueOf(status));
        this.params.put(HexDecryptUtils.decrypt(new byte[0], 74), description);
        this.params.put(HexDecryptUtils.decrypt(new byte[0], 73), Integer.valueOf(this.hideAdFlag));
        // It runs after all puts, so the url entry is added on top of the copied values.
        buildValue();
    }

    public String getLink() {
        return this.link;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getType() {
        return this.type;
    }

    public int getHideAdFlag() {
        return this.hideAdFlag;
    }

    /**
     * This changes only the field, and params keeps the previous url until buildValue runs again,
     * which for position 0 overwrites this value.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The url is recomputed only when position is 0. Status picks the base string (PRIMARY_STATUS
     * versus any other value), then the first channel that matches wraps it in a prefix and a
     * suffix, and an unmatched channel leaves the base as it is. For any other position the url
     * keeps its current value, which is null unless setUrl ran first.
     */
    public void buildValue() {
        if (this.position == 0) {
            if (this.status == AdConstants.PRIMARY_STATUS) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 106);
            } else {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 255);
            }
            // channel.equals is called on the field, so a null channel throws NullPointerException
            // whenever position is 0.
            if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 13))) {
                this.url = HexDecryptUtils.decrypt(new byte[0], 1) + this.url + HexDecryptUtils.decrypt(new byte[0], 42);
            } else if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 163))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 40) + this.url + Base64DecryptUtils.decrypt(new byte[0], 188);
            } else if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 181))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 2) + this.url + HexDecryptUtils.decrypt(new byte[0], 43);
            } else if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 234))) {
                this.url = HexDecryptUtils.decrypt(new byte[0], 187) + this.url + Base64DecryptUtils.decrypt(new byte[0], 150);
            } else if (this.channel.equals(HexDecryptUtils.decrypt(new byte[0], 44))) {
                this.url = HexDecryptUtils.decrypt(new byte[0], 62) + this.url + Base64DecryptUtils.decrypt(new byte[0], 39);
            } else if (this.channel.equals(HexDecryptUtils.decrypt(new byte[0], 89))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 251) + this.url + HexDecryptUtils.decrypt(new byte[0], 211);
            } else if (this.channel.equals(HexDecryptUtils.decrypt(new byte[0], 125))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 102) + this.url + HexDecryptUtils.decrypt(new byte[0], 142);
            } else if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 181))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 114) + this.url + HexDecryptUtils.decrypt(new byte[0], 144);
            } else if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 67))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 51) + this.url + HexDecryptUtils.decrypt(new byte[0], 148);
            } else if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 128))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 150) + this.url + HexDecryptUtils.decrypt(new byte[0], 148);
            } else if (this.channel.equals(Base64DecryptUtils.decrypt(new byte[0], 48))) {
                this.url = Base64DecryptUtils.decrypt(new byte[0], 37) + this.url + HexDecryptUtils.decrypt(new byte[0], 220);
            }
        }
        // This runs for every position, so params always has a url entry, even when the url is
        // null.
        this.params.put(Base64DecryptUtils.decrypt(new byte[0], 236), this.url);
    }

    public int getPriority() {
        return this.priority;
    }

    public String getLabel() {
        return this.label;
    }

    public String getName() {
        return this.name;
    }

    public int getPosition() {
        return this.position;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        // Because it reads params, a url set by setUrl alone doesn't show up here until buildValue
        // runs.
        return new JSONObject(this.params).toString();
    }

    /**
     * A missing or non-Integer value for type, position, priority, status or hideAdFlag throws
     * NullPointerException or ClassCastException during unboxing. buildValue then rewrites the url
     * entry inside the caller's map.
     */
    public AdInfo(Map<String, Object> adParams) {
        this.params = adParams;
        this.name = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[0], 255));
        this.type = ((Integer) this.params.get(Base64DecryptUtils.decrypt(new byte[0], 214))).intValue();
        this.label = (String) this.params.get(HexDecryptUtils.decrypt(new byte[0], 28));
        this.link = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[0], 200));
        this.imageUrl = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[0], 99));
        this.channel = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[0], 0));
        this.position = ((Integer) this.params.get(HexDecryptUtils.decrypt(new byte[0], 229))).intValue();
        this.priority = ((Integer) this.params.get(Base64DecryptUtils.decrypt(new byte[0], 110))).intValue();
        this.status = ((Integer) this.params.get(HexDecryptUtils.decrypt(new byte[0], 139))).intValue();
        this.description = (String) this.params.get(Base64DecryptUtils.decrypt(new byte[0], 179));
        this.hideAdFlag = ((Integer) this.params.get(HexDecryptUtils.decrypt(new byte[0], 62))).intValue();
        buildValue();
    }
}
