/*
 * Holds an id, a weight and a label read from JSON, and orders items by weight through Comparable,
 * so sorting a list of them puts lower weights first.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RankedItem implements Comparable<RankedItem>, Serializable {
    private String label;
    private int id;
    private int weight;

    public RankedItem(JSONObject json) {
        this.id = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 57), json);
        this.weight = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 190), json);
        this.label = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 50), json);
    }

    public int getWeight() {
        return this.weight;
    }

    /**
     * The sign of the difference gives the order: weights 3 and 7 return -4, placing the first
     * item earlier. Equal weights return 0 whatever the ids or labels.
     */
    @Override
    public int compareTo(RankedItem other) {
        return this.getWeight() - other.getWeight();
    }

    public int getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Prints the id and weight, then the label in apostrophes, ending with a brace.
     */
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 77));
        stringBuilder.append(this.id);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 61));
        stringBuilder.append(this.weight);
        stringBuilder.append('\'');
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 98));
        stringBuilder.append(this.label);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
