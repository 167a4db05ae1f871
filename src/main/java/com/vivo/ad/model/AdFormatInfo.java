/*
 * Parses one format entry: a sort key, a format code and a label. Only for format code 2 it also
 * reads a list of strings and turns each into an int with ColorUtils.parseColor. setSizes can
 * replace that array later.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class AdFormatInfo implements Serializable {
    private int sort;
    private int format;
    private String label;
    private int[] sizes;

    public AdFormatInfo(JSONObject format) {
        this.sort = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 0xB1), format);
        this.format = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 0x19), format);
        this.label = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 0x82), format);
        // For any format code other than 2, sizes stays null unless setSizes is called.
        if (this.format == 2) {
            List<String> sizeArray = JsonParserUtil.getStringArray(HexDecryptUtils.decrypt(new byte[]{}, 0x7E), format);
            if (sizeArray != null && !sizeArray.isEmpty()) {
                // An absent or empty list also leaves sizes null, so getSizes can return null even
                // for format 2. Otherwise the array has one slot per string, in list order.
                this.sizes = new int[sizeArray.size()];
                int index = 0;
                for (String size : sizeArray) {
                    this.sizes[index++] = ColorUtils.parseColor(size);
                }
            }
        }
    }

    public void setSizes(int[] sizes) {
        this.sizes = sizes;
    }

    public int[] getSizes() {
        return sizes;
    }

    public int getFormat() {
        return format;
    }

    public int getSort() {
        return sort;
    }

    public String getLabel() {
        return label;
    }
}
