/*
 * Holds a timestamp, title, subtitle, icon address, count and HTML fragment, all read from one
 * JSON object, and exposes them through getters. getDescription turns the HTML fragment into plain
 * text on each call rather than storing the result. toString lists every parsed field on one line.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdDetail2 implements Serializable {

    private int count;
    private String iconUrl;
    private String title;
    private long timestamp;
    private String subtitle;
    private String html;

    public AdDetail2(JSONObject json) {
        this.timestamp = JsonParserUtil.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 77), json);
        this.title = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 252), json);
        this.subtitle = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 3), json);
        this.iconUrl = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 241), json);
        this.count = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 225), json);
        this.html = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 195), json);
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Html.fromHtml drops the markup and decodes entities, so a fragment such as "<b>Hi</b> &amp;
     * bye" yields "Hi & bye". A null or empty fragment gives an empty string, never null.
     */
    public String getDescription() {
        if (!TextUtils.isEmpty(html)) {
            Spanned spanned = Html.fromHtml(html);
            return spanned.toString();
        }
        return "";
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTitle() {
        return this.title;
    }

    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        // Title, subtitle and icon address are wrapped in apostrophes while the timestamp, count
        // and HTML are printed bare, and the text ends with a closing brace.
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        stringBuilder.append(this.timestamp);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 213));
        stringBuilder.append(this.title);
        stringBuilder.append('\'');
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 25));
        stringBuilder.append(this.subtitle);
        stringBuilder.append('\'');
        stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 46));
        stringBuilder.append(this.iconUrl);
        stringBuilder.append('\'');
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 212));
        stringBuilder.append(this.count);
        stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 216));
        stringBuilder.append(this.html);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    /**
     * Always returns null, and getAppPackage delegates here, so both give null.
     */
    public String getPackageName() {
        return null;
    }

    public String getAppPackage() {
        return getPackageName();
    }

    private int installMode;

    public int getInstallMode() {
        return this.installMode;
    }
}
