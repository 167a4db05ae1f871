/*
 * Finds plugin archives by file name, either in a directory on disk or in an assets folder,
 * turning each name that fully matches FILE_NAME_PATTERN into an AdInfo whose code comes from the
 * first capture group. The asset scan can also pick a single file by the version in the second
 * group. loadArchiveMetadata then reads an archive through PackageManager, checks the code in its
 * application meta-data against the AdInfo, and fills in the package name, activities (items) and
 * receivers (groups). Every method is static, and the compiled pattern is the only state they
 * share.
 */
package com.vivo.adloadsdk.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.loader.ActivityConfig;
import com.vivo.adloadsdk.loader.ReceiverInfo;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Scan plugins by given directories
 */
public class PluginScanner {

    /**
     * Needs two capture groups: group 1 is parsed as the plugin code and group 2 as the version,
     * and matches() requires the whole file name to fit.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 192));

    /**
     * 根据目录遍历广告文件
     */
    public static List<AdInfo> findDirPlugins(String path) {
        // Returns null, not an empty list, when the path is missing, empty, has no matching names
        // or fails before the first match.
        List<AdInfo> pluginInfos = null;
        try {
            File rootDir = new File(path);
            if (rootDir.exists() && rootDir.isDirectory()) {
                String[] files = rootDir.list();
                if (files != null && files.length > 0) {
                    for (String file : files) {
                        AdInfo pluginInfo = createFromFileName(file);
                        if (pluginInfo == null) {
                            continue;
                        }
                        AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 172) + file + Base64DecryptUtils.decrypt(new byte[]{}, 23) + pluginInfo.getCode());
                        if (pluginInfos == null) {
                            // files.length is an upper bound on the number of matches, so the list
                            // never grows.
                            pluginInfos = new ArrayList<>(files.length);
                        }
                        pluginInfos.add(pluginInfo);
                    }
                } else {
                    AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 236) + path);
                }
            } else {
                AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 57) + path);
            }
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 235), e);
        }
        return pluginInfos;
    }

    /**
     * Returns null when the name does not match or group 1 is not a valid int, for example a
     * number beyond Integer.MAX_VALUE.
     */
    private static AdInfo createFromFileName(String fileName) {
        Matcher matcher = FILE_NAME_PATTERN.matcher(fileName);
        if (matcher.matches()) {
            try {
                int code = Integer.parseInt(matcher.group(1));
                AdInfo pluginInfo = new AdInfo();
                pluginInfo.setName(HexDecryptUtils.decrypt(new byte[]{}, 145) + File.separator + fileName);
                pluginInfo.setCode(code);
                // Stores only the bare file name, so callers must resolve it against the scanned
                // directory or assets folder.
                pluginInfo.setFilePath(fileName);
                return pluginInfo;
            } catch (NumberFormatException e) {
                AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 53) + fileName, e);
            }
        }
        return null;
    }

    /**
     * Returns -1 when the name does not match or group 2 is absent or not a valid int.
     */
    private static int parseVersion(String fileName) {
        Matcher matcher = FILE_NAME_PATTERN.matcher(fileName);
        if (matcher.matches()) {
            try {
                return Integer.parseInt(matcher.group(2));
            } catch (NumberFormatException e) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 54) + fileName, e);
            }
        }
        return -1;
    }

    /**
     *加载 assets 目录下的广告
     */
    public static List<AdInfo> findAssetPlugins(Context mContext, int version) {
        List<AdInfo> pluginInfos = null;

        try {
            String[] files = mContext.getAssets().list(HexDecryptUtils.decrypt(new byte[]{}, 10));
            if (files != null && files.length > 0) {
                for (String file : files) {
                    AdInfo pluginInfo = createFromFileName(file);
                    if (pluginInfo == null) {
                        continue;
                    }
                    int fileVersion = parseVersion(file);
                    AdLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 138) + file + Base64DecryptUtils.decrypt(new byte[]{}, 119) + pluginInfo.getCode() + HexDecryptUtils.decrypt(new byte[]{}, 133) + fileVersion);
                    if (version == fileVersion) {
                        return Collections.singletonList(pluginInfo);
                    }
                    // For a non-negative version nothing is collected, so a failed lookup falls
                    // through to return null.
                    if (version < 0) {
                        if (pluginInfos == null) {
                            pluginInfos = new ArrayList<>();
                        }
                        pluginInfos.add(pluginInfo);
                    }
                }
            } else {
                AdLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 212) + version);
            }
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 73), e);
        }
        return pluginInfos;
    }

    /**
     * Throws IllegalStateException when meta-data exists but the code entry is missing, not an
     * Integer, or differs from pluginInfo.code; with no meta-data the check is skipped and the
     * package name and finished flag are left unchanged, while activities and receivers are still
     * parsed.
     */
    public static void loadArchiveMetadata(Context context, File apkFile, AdInfo pluginInfo) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getPath(),
                PackageManager.GET_META_DATA | PackageManager.GET_INTENT_FILTERS | PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS);
        if (pkgInfo == null) {//没有获取到 APK 信息
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 136) + apkFile.getPath());
            return;
        }

        ApplicationInfo applicationInfo = pkgInfo.applicationInfo; //获取基本信息
        Bundle bundle = applicationInfo == null ? null : applicationInfo.metaData;
        if (bundle != null) {
            Object metaCode = bundle.get(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            if (metaCode instanceof Integer) {
                int code = (Integer) metaCode;
                if (pluginInfo.code != code) {
                    throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 222));
                }
            } else {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 53));
            }
            Object metaPackageName = bundle.get(Base64DecryptUtils.decrypt(new byte[]{}, 122));
            // String.valueOf turns a missing entry into the text "null" rather than a null package
            // name.
            pluginInfo.setPackageName(String.valueOf(metaPackageName));
            pluginInfo.setFinished(true);
        }
        parseActivities(pkgInfo, pluginInfo);
        parseReceivers(pkgInfo, pluginInfo);
    }

    /**
     * Returns the number of declared activities; when there are none, pluginInfo.items is left as
     * it was rather than cleared.
     */
    private static int parseActivities(PackageInfo pkgInfo, AdInfo pluginInfo) {
        ActivityInfo[] activities = pkgInfo.activities;
        if (activities != null && activities.length > 0) {
            List<ActivityConfig> list = new ArrayList<>(activities.length);
            for (ActivityInfo activityInfo : activities) {
                ActivityConfig activityConfig = ActivityConfig.fromActivityInfo(activityInfo);
                list.add(activityConfig);
            }
            pluginInfo.items = list;
            return activities.length;
        }
        return 0;
    }

    private static int parseReceivers(PackageInfo pkgInfo, AdInfo pluginInfo) {
        ActivityInfo[] receivers = pkgInfo.receivers;
        if (receivers != null && receivers.length > 0) {
            List<ReceiverInfo> list = new ArrayList<>(receivers.length);
            for (ActivityInfo info : receivers) {
                ReceiverInfo receiverInfo = ReceiverInfo.fromActivityInfo(info);
                if (receiverInfo != null) {
                    list.add(receiverInfo);
                }
            }
            pluginInfo.groups = list;
            // The count includes receivers dropped for lacking meta-data, so it can exceed the
            // size of the stored list.
            return receivers.length;
        }
        return 0;
    }
}
