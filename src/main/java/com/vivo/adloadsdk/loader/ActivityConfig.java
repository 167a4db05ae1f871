/*
 * Holds a plugin activity's manifest settings, copied from an ActivityInfo by the static factory,
 * so the loader can pick a container activity from the launch mode and process name.
 */
package com.vivo.adloadsdk.loader;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * @Title: ActivityConfig
 * @Description: 插件Activity的配置信息
 **/

public class ActivityConfig extends BaseComponent
{
    public int launchMode;
    public int theme;
    public int softInputMode;
    public int configChanges;
    public int screenOrientation;
    public int flags;
    /**
     * Left null when the ActivityInfo has no process name, and ActivityLoader then treats the
     * activity as running in the host process.
     */
    public String processName;

    public static ActivityConfig fromActivityInfo(ActivityInfo activityInfo)
    {
        ActivityConfig config = new ActivityConfig();
        config.name = activityInfo.name;
        Bundle bundle = activityInfo.metaData;
        config.launchMode = activityInfo.launchMode;
        config.softInputMode = activityInfo.softInputMode;
        config.configChanges = activityInfo.configChanges;
        config.screenOrientation = activityInfo.screenOrientation;
        // An empty process name is not copied, so processName stays null rather than becoming an
        // empty string.
        if (!TextUtils.isEmpty(activityInfo.processName))
        {
            config.processName = activityInfo.processName;
        }
        config.theme = activityInfo.theme;
        config.flags = activityInfo.flags;
        return config;
    }

    @Override
    public String toString()
    {
        // Builds a debug string from decoded labels placed between the field values; flags is not
        // included.
        return HexDecryptUtils.decrypt(new byte[]{},226) + name + "'" +
                Base64DecryptUtils.decrypt(new byte[]{},20) + launchMode +
                HexDecryptUtils.decrypt(new byte[]{},93) + theme +
                HexDecryptUtils.decrypt(new byte[]{},11) + softInputMode + HexDecryptUtils.decrypt(new byte[]{},145) + configChanges + HexDecryptUtils.decrypt(new byte[]{},168) + screenOrientation +
                Base64DecryptUtils.decrypt(new byte[]{},194) + processName +
                "}";
    }
}
