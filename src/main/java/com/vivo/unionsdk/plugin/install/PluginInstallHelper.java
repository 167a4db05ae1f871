/*
 * Downloads a plugin archive into app-private storage, checks it and hands it to the plugin
 * loader. downloadAndInstall writes the stream from the task's URL to a file. It then calls
 * verifyPackage, which needs a nonzero meta-data value and a matching checksum before it builds an
 * UpdateInfo for PluginLoader.installPlugin. Each outcome of a received download goes to
 * StabilityReporter, while a failed download is only logged.
 */
package com.vivo.unionsdk.plugin.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.request.DownloadListener2;
import com.vivo.unionsdk.request.Downloader;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.plugin.load.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.check.model.PluginTask;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class PluginInstallHelper {
    /**
     * Public entry point used by the download callback; it only delegates to checkPackage, so both
     * return the same codes.
     */
    public static int verifyPackage(Context ctx, String apkPath, PluginTask pluginTask) {
        return checkPackage(ctx, apkPath, pluginTask);
    }

    // Returns 0 on success, -1 for missing arguments, 2 when the meta-data value is missing,
    // 3 when the archive cannot be parsed, 4 when the checksum is missing or does not match and 5 when installing fails.
    private static int checkPackage(Context ctx, String apkPath, PluginTask task) {
        int ret;
        if (ctx == null || task == null) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 123), HexDecryptUtils.decrypt(new byte[]{}, 113));
            return -1;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it applicationInfo.metaData would
            // not be filled in.
            PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(apkPath, 128);
            if (info == null) {
                LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 51));
                return 3;
            }
            // An archive with no meta-data leaves metaData null, so this throws; the catch sets
            // ret to 0 and the method returns 2 instead of crashing.
            Object metaValue = info.applicationInfo.metaData.get(Base64DecryptUtils.decrypt(new byte[]{}, 102));
            if (metaValue != null) {
                ret = Helpers.stringToInt(metaValue.toString(), 0);
            } else {
                ret = 0;
            }
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 108), e);
            ret = 0;
        }
        // A meta-data value that converts to 0 is rejected like a missing one, so metaValue is
        // never 0.
        if (ret == 0) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 224));
            return 2;
        }
        File verifyFile = new File(apkPath);
        // This digest is only compared with the task's checksum; the one stored in UpdateInfo is
        // computed with a different algorithm argument.
        String fileChecksum = FileUtils.digest(verifyFile, HexDecryptUtils.decrypt(new byte[]{}, 180));
        // Case is ignored, so an upper-case task checksum still matches a lower-case digest; an
        // empty value on either side always fails.
        if (TextUtils.isEmpty(task.checksum) || TextUtils.isEmpty(fileChecksum) || !task.checksum.equalsIgnoreCase(fileChecksum)) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 127));
            return 4;
        }
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.status = -1;
        updateInfo.digest = FileUtils.digest(verifyFile, HexDecryptUtils.decrypt(new byte[]{}, 187));
        updateInfo.name = task.name;
        updateInfo.versionCode = task.versionCode;
        updateInfo.metaValue = ret;
        updateInfo.apkPath = apkPath;
        // Runs only after both checks pass; the boolean is logged, then mapped to 0 or 5.
        boolean installPlugin = PluginLoader.installPlugin(ctx, updateInfo);
        String result = Base64DecryptUtils.decrypt(new byte[]{}, 97) + installPlugin;
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 224), result);
        if (!installPlugin) {
            return 5;
        }
        return 0;
    }

    public static void downloadAndInstall(final Context context, final PluginTask pluginTask) {
        if (pluginTask == null) {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 203));
            return;
        }
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 74), Base64DecryptUtils.decrypt(new byte[]{}, 60) + pluginTask.name);
        Downloader.download(pluginTask.downloadUrl, 1, null, new DownloadListener2() {
            @Override
            public void onDataLoaded(InputStream is) {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.versionCode = pluginTask.versionCode;
                updateInfo.name = pluginTask.name;
                updateInfo.status = -1;
                String versionText = String.valueOf(pluginTask.versionCode);
                // Recorded before the file is written, so the version is kept even when copying
                // fails.
                StabilityReporter.recordVersion(context, String.valueOf(updateInfo.versionCode));
                // The file is named after the task, so tasks with the same name share one path.
                String apkPath = context.getFilesDir().getAbsolutePath() + HexDecryptUtils.decrypt(new byte[]{}, 184) + pluginTask.name;
                if (FileUtils.copyToFile(is, new File(apkPath), false)) {
                    // Any nonzero code leaves the file unused; deletePlugin is tried with the
                    // task's name and version, its failure is only logged, and the code is
                    // reported with status 1.
                    int ret = PluginInstallHelper.verifyPackage(context, apkPath, pluginTask);
                    if (ret != 0) {
                        LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 231), HexDecryptUtils.decrypt(new byte[]{}, 29));
                        try {
                            PluginLoader.deletePlugin(context, updateInfo);
                        } catch (Exception e) {
                            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 172));
                        }
                        StabilityReporter.report(context, 1, ret, versionText);
                        return;
                    }
                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 150));
                    StabilityReporter.report(context, 0, ret, versionText);
                    return;
                }
                // checkPackage never returns 1, so a failed copy stays distinct from a failed
                // check in the report.
                StabilityReporter.report(context, 1, 1, versionText);
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 40));
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // Unlike the other failure paths, this one sends no stability report.
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 233), Base64DecryptUtils.decrypt(new byte[]{}, 79));
            }
        }, null);
    }
}
