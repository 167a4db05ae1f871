/*
 * Holds one app or media entry read once from a JSON object: a name, URL, width, height, duration,
 * type, target, label, icon and priority. The constructor reads each value through JsonParserUtil
 * under a fixed key, and the class then exposes these values only through getters, with no
 * setters. It is Serializable so it can be passed along with the other model objects.
 */
package com.vivo.ad.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAppInfo implements Serializable {
    private String name;
    private String url;
    private int width;
    private int height;
    private int duration;
    private int type;
    private String target;
    private String label;
    private String icon;
    private int priority;

    public AdAppInfo(JSONObject jsonObject) {
        this.name = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 70), jsonObject);
        this.url = JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 13), jsonObject);
        this.width = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 219), jsonObject);
        this.height = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 95), jsonObject);
        JsonParserUtil.getString(Base64DecryptUtils.decrypt(new byte[]{}, 210), jsonObject);
        this.duration = JsonParserUtil.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 172), jsonObject);
        this.type = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 210), jsonObject);
        this.target = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 34), jsonObject);
        this.label = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 202), jsonObject);
        this.icon = JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 32), jsonObject);
        // Only this read passes an explicit fallback, 0, used when the key is missing; the other
        // fields rely on the default of the two-argument JsonParserUtil calls.
        this.priority = JsonParserUtil.getInt(HexDecryptUtils.decrypt(new byte[]{}, 30), jsonObject, 0);
    }

    public String getLabel() {
        return this.label;
    }

    public int getWidth() {
        return this.width;
    }

    public int getType() {
        return this.type;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getHeight() {
        return this.height;
    }

    public String getTarget() {
        return this.target;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Both flags start true, and no code in this class assigns them, so both getters always return
     * true.
     */
    private boolean showProgress = true;
    private boolean showTime = true;

    public boolean isShowProgress() {
        return this.showProgress;
    }

    public boolean isShowTime() {
        return this.showTime;
    }
}
