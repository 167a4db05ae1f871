package com.vivo.unionsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.plugin.service.ExecuteServiceStandIn;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Installs the stand-in service app and starts the client as the host does after consent. */
public final class UnionClientTestSupport {
    /** The service app's package name is a hidden string, which reads as empty at run time. */
    private static final String SERVICE_PACKAGE = "";
    public static ExecuteServiceStandIn service;

    public static void initClient(Application app) throws InterruptedException {
        if (service != null) {
            return;
        }
        service = new ExecuteServiceStandIn();
        PackageInfo info = new PackageInfo();
        info.packageName = SERVICE_PACKAGE;
        info.versionCode = 599;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "service"), service);
        AtomicBoolean ready = new AtomicBoolean();
        Map<String, String> params = new HashMap<>();
        params.put("passPrivacy", "true");
        VivoUnionSDK.initSdk(app, "test-app-id", params, () -> ready.set(true));
        for (int i = 0; i < 200 && !ready.get(); i++) {
            idle();
        }
        assertTrue("client ready", ready.get());
        idle();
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
