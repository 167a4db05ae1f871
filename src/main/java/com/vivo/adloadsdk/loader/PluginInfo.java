/*
 * Describes one plugin built from an AdInfo: it takes over the AdInfo's fields, derives a data
 * directory and a native library search path, splits the AdInfo's URL into splitPaths and, when
 * the plugin is enabled, creates a PluginClassLoader over the directory and library path. The
 * Parcel form carries only name, code, dirPath, nativeLibPath and splitPaths, so an instance
 * rebuilt from a Parcel has no class loader, items or groups. findComponent searches the
 * ActivityConfig items taken from the AdInfo.
 */
package com.vivo.adloadsdk.loader;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.file.PluginFileManager;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;
import java.util.Arrays;

/**
 * Holds info of an external plugin.
 */
public class PluginInfo extends AdInfo implements Parcelable {


    /**
     * Set only by the AdInfo constructor and only when the plugin is enabled, so it stays null for
     * disabled plugins and for instances created from a Parcel.
     */
    public PluginClassLoader classLoader;
    public String dirPath;
    /**
     * After prepareLibs this always ends with the host application's nativeLibraryDir, optionally
     * preceded by the plugin's own library directory.
     */
    public String nativeLibPath;
    /**
     * Stays null when the AdInfo has an empty URL, and after unparceling when the written length
     * was 0.
     */
    public String[] splitPaths;

    /**
     * Leaves every field at its default, so nativeLibPath and classLoader are null until assigned.
     */
    public PluginInfo(){}

    public PluginInfo(Context context, AdInfo adInfo) {
        name = adInfo.getName();
        code = adInfo.getCode();
        dirPath = PluginFileManager.getPluginDataPath(context, adInfo);
        versionCode = adInfo.versionCode;
        size = adInfo.size;
        extraConfig = adInfo.extraConfig;
        sourceTag = adInfo.sourceTag;
        retryCount = adInfo.retryCount;
        duration = adInfo.duration;
        categories = adInfo.getCategories();
        this.packageName = adInfo.packageName;
        // mkdir creates only the last directory, not any missing parent directories.
        File initPath = new File(dirPath);
        if (!initPath.exists()) {
            initPath.mkdir();
        }
        // Must run before the class loader is built below, because that constructor reads
        // nativeLibPath.
        prepareLibs(context, adInfo);
        this.enabled = adInfo.isEnabled();
        setFilePath(adInfo.getFilePath());
        setSavePath(adInfo.getSavePath());
        if (!TextUtils.isEmpty(adInfo.getUrl())) {
            // String.split treats its argument as a regular expression, so separator characters
            // with regex meaning are interpreted as such.
            this.splitPaths = adInfo.getUrl().split(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        }
        // Reads the enabled flag assigned just above, so those two steps must stay in this order.
        if (enabled) {
            classLoader = new PluginClassLoader(name, dirPath, nativeLibPath, context.getClassLoader());
        }
        this.items = adInfo.items;
        this.groups = adInfo.groups;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * matched on the other.
     */
    public PluginInfo(Parcel parcel) {
        name = parcel.readString();
        code = parcel.readInt();
        dirPath = parcel.readString();
        nativeLibPath = parcel.readString();
        // A length of 0 or less leaves splitPaths null rather than an empty array.
        int length = parcel.readInt();
        if (length > 0) {
            splitPaths = new String[length];
            parcel.readStringArray(splitPaths);
        }
    }

    public static final Creator<PluginInfo> CREATOR = new Creator<PluginInfo>() {
        @Override
        public PluginInfo createFromParcel(Parcel in) {
            return new PluginInfo(in);
        }

        @Override
        public PluginInfo[] newArray(int size) {
            return new PluginInfo[size];
        }
    };

    /**
     * Example: if the plugin's lib subdirectory holds files, nativeLibPath becomes "<libDir>" +
     * File.pathSeparator (":" on Android) + nativeLibraryDir; if it is missing or empty, only
     * nativeLibraryDir is used.
     */
    private void prepareLibs(Context context, AdInfo adInfo) {
        File libDir = new File(PluginFileManager.getPluginFilePath(context, adInfo), HexDecryptUtils.decrypt(new byte[]{}, 94));
        if (libDir.exists() && libDir.isDirectory()) {
            String[] libs = libDir.list();
            if (libs != null && libs.length > 0) {
                nativeLibPath = libDir.getPath();
                AdLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 179) + libDir);
            }
        }
        nativeLibPath = !TextUtils.isEmpty(nativeLibPath) ?
                (nativeLibPath + File.pathSeparator +
                        context.getApplicationInfo().nativeLibraryDir) :
                context.getApplicationInfo().nativeLibraryDir;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first item whose name equals componentName, or null; TextUtils.equals treats two
     * nulls as equal, so a null name matches an item whose name is null.
     */
    public ActivityConfig findComponent(String componentName) {
        if (items == null || items.size() == 0) {
            return null;
        }
        for (ActivityConfig item : items) {
            if (TextUtils.equals(item.name, componentName)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 212) +
                dirPath + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 98) +
                nativeLibPath + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 224) +
                Arrays.toString(splitPaths) +
                Base64DecryptUtils.decrypt(new byte[]{}, 131) +
                classLoader +
                Base64DecryptUtils.decrypt(new byte[]{}, 251) +
                name + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 173) +
                code +
                HexDecryptUtils.decrypt(new byte[]{}, 41) +
                this.url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name);
        parcel.writeInt(code);
        parcel.writeString(dirPath);
        parcel.writeString(nativeLibPath);
        // A length is always written before the array so the reader can tell null apart from the
        // data that follows.
        if (splitPaths != null) {
            parcel.writeInt(splitPaths.length);
            parcel.writeStringArray(splitPaths);
        } else {
            // keep the length field the reader always expects
            parcel.writeInt(0);
        }
    }
}
