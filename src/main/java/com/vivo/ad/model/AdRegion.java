/*
 * Describes a rectangle by x, y, width and height plus a tolerance, all read from JSON, and
 * answers whether another rectangle given by its corners matches it. contains converts the corners
 * to a size, then tries an exact match before the per-value tolerance check.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class AdRegion implements Serializable {
    private int y;
    private int height;
    private int tolerance;
    private int x;
    private int width;

    public AdRegion(JSONObject json) {
        this.x = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 162), json);
        this.y = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 51), json);
        this.width = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 108), json);
        this.height = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 246), json);
        this.tolerance = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 173), json);
    }

    /**
     * Objects.equals boxes each int, so this is plain value equality of all four numbers.
     */
    private boolean matchesExact(int px, int py, int pw, int ph) {
        return Objects.equals(this.x, px) && Objects.equals(this.y, py) && Objects.equals(this.width, pw) && Objects.equals(this.height, ph);
    }

    /**
     * Each of the four differences must be within the tolerance on its own; with a tolerance of 0
     * this gives the same answer as the exact test.
     */
    private boolean withinTolerance(int px, int py, int pw, int ph) {
        int dx = Math.abs(this.x - px);
        int dy = Math.abs(this.y - py);
        int dw = Math.abs(this.width - pw);
        int dh = Math.abs(this.height - ph);
        return dx <= this.tolerance && dy <= this.tolerance && dw <= this.tolerance && dh <= this.tolerance;
    }

    // True when the rectangle given by its corners equals this region, exactly or within the tolerance.
    public boolean contains(int left, int top, int right, int bottom) {
        // Corners in reverse order are rejected. For example, a region x=10, y=20, width=100,
        // height=50, tolerance=2 with corners 11, 20, 111, 70 gives size 100 by 50 and differences
        // 1, 0, 0, 0, so it matches.
        if (right >= left && bottom >= top) {
            int objWidth = Math.abs(right - left);
            int objHeight = Math.abs(bottom - top);
            return this.matchesExact(left, top, objWidth, objHeight) || this.withinTolerance(left, top, objWidth, objHeight);
        } else {
            return false;
        }
    }
}
