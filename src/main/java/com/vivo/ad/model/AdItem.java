/*
 * Builds a tree of list entries, each with a title, description, icon URL and optional children,
 * from a JSON object, reading child objects recursively into further AdItem nodes. The empty
 * constructor and the setters let entries be built in code instead. The adapter in this program
 * reads the description, icon URL and child list when it binds a row.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem implements Serializable {
    private String adId;
    private String title;
    private String description;
    private String iconUrl;
    private ArrayList<AdItem> children;

    /**
     * Leaves every field null, including children, until the setters are called.
     */
    public AdItem() {
    }

    public AdItem(JSONObject jsonObject) {
        this.title = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 27), jsonObject);
        this.description = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 225), jsonObject);
        this.iconUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 140), jsonObject);
        // The child list is created only for a non-empty array; otherwise children stays null, so
        // callers must check for both null and empty, as the adapter does.
        JSONArray subData = JsonParserUtil.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 128), jsonObject);
        if (subData != null && subData.length() > 0) {
            this.children = new ArrayList<>();
            for (int i = 0; i < subData.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and these are
                // skipped, so the child count can be less than the array length and the list can
                // be empty rather than null.
                JSONObject obj = subData.optJSONObject(i);
                if (obj != null) {
                    // Recursion goes as deep as the JSON nests.
                    this.children.add(new AdItem(obj));
                }
            }
        }
    }

    public ArrayList<AdItem> getChildren() {
        return this.children;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setChildren(ArrayList<AdItem> items) {
        this.children = items;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * adId is never read from JSON; only this setter assigns it.
     */
    public void setAdId(String id) {
        this.adId = id;
    }

    public String getAdId() {
        return this.adId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }
}
