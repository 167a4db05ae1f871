/*
 * Parcelable model for one entry in a theme list, carrying display text, a resource path, numeric
 * layout settings and an optional icon bitmap. The no-argument constructor fills in defaults. The
 * Parcel constructor and writeToParcel must read and write the fields in the same order for an
 * item to survive being passed through a Parcel, and CREATOR links the two.
 */
package app.theme.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * 主题列表项目
 */
public class ThemeItem implements Parcelable {

    public String title;
    public String path;
    public int kind;
    public String summary;
    public String description;
    public String iconUrl;
    // 排序优先级(默认为1)
    public int priority;
    // 主题资源偏移量(默认为0)
    public int offset;
    // 主题资源缩放量(默认为1)
    public int scale;
    // 主题资源数量(默认为1)
    public int count;
    // 主题图标
    public Bitmap icon;

    public String tag;

    public String extra;

    // 主题图层(默认为1)
    public int layer;

    /**
     * 主题项目
     */
    public ThemeItem() {
        // Defaults for a fresh item; tag is not set here and stays null.
        title = Base64DecryptUtils.decrypt(new byte[]{}, 46);
        kind = 0;
        priority = 1;
        offset = 0;
        scale = 1;
        count = 1;
        path = Base64DecryptUtils.decrypt(new byte[]{}, 18);
        summary = "";
        description = "";
        iconUrl = null;
        icon = null;
        extra = null;
        layer = 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; count comes before scale on
     * both sides, and reordering only one side would swap those two values.
     */
    public ThemeItem(Parcel p) {
        title = p.readString();
        path = p.readString();
        kind = p.readInt();
        priority = p.readInt();
        offset = p.readInt();
        count = p.readInt();
        scale = p.readInt();
        summary = p.readString();
        description = p.readString();
        iconUrl = p.readString();
        tag = p.readString();
        extra = p.readString();
        // The icon is read with Bitmap's class loader, matching the writeParcelable call on the
        // writing side.
        icon = (Bitmap) p.readParcelable(Bitmap.class.getClassLoader());
        layer = p.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means no special content, such as file descriptors, is flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(kind);
        dest.writeInt(priority);
        dest.writeInt(offset);
        dest.writeInt(count);
        dest.writeInt(scale);
        dest.writeString(summary);
        dest.writeString(description);
        dest.writeString(iconUrl);
        dest.writeString(tag);
        dest.writeString(extra);
        dest.writeParcelable(icon, 0);
        dest.writeInt(layer);
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single items and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ThemeItem> CREATOR = new Parcelable.Creator<ThemeItem>(){
        @Override
        public ThemeItem createFromParcel(Parcel parcel) {
            return new ThemeItem(parcel);
        }

        @Override
        public ThemeItem[] newArray(int i) {
            return new ThemeItem[i];
        }
    };
}
