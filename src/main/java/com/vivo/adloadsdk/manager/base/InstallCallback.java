package com.vivo.adloadsdk.manager.base;

import android.content.Context;

import com.vivo.adloadsdk.manager.check.DownloadCallback;
import com.vivo.adloadsdk.manager.check.QueryCallback;
import com.vivo.adloadsdk.manager.entity.AdInfo;

import java.io.File;

/** What the host does for the runtime: ask for a newer plug-in and download it. */
public interface InstallCallback {
    void install(AdInfo info);

    File download(Context context, AdInfo info, DownloadCallback downloadCallback);

    void queryUpdate(int loadType, QueryCallback callback);
}
