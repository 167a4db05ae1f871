package com.vivo.unionsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.host.HostApplication;
import com.vivo.plugin.service.ExecuteServiceStandIn;

import java.time.Duration;

/**
 * Installs the stand-in service app, gives the host's app id in its manifest meta-data and starts the
 * client as the program does after consent.
 */
public final class UnionClientTestSupport {
    /** Hidden strings read as empty at run time: the service app's package name and the app id's meta-data key. */
    private static final String SERVICE_PACKAGE = "";
    private static final String APP_ID_KEY = "";
    public static ExecuteServiceStandIn service;

    /** Each test's package manager is new: the service app is installed again; the client starts once. */
    public static void initClient(Application app) throws InterruptedException {
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE_PACKAGE;
        info.versionCode = 599;
        shadowOf(app.getPackageManager()).installPackage(info);
        if (service != null) {
            return;
        }
        service = new ExecuteServiceStandIn();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "service"), service);
        Bundle metaData = new Bundle();
        metaData.putString(APP_ID_KEY, "test-app-id");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;

        HostApplication.startAccountClient(app);
        for (int i = 0; i < 100 && !service.commands.contains("ClientLaunchCommand"); i++) {
            idle();
        }
        assertTrue("client connected", service.commands.contains("ClientLaunchCommand"));
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    private UnionClientTestSupport() {
    }
}
