package com.vivo.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.login.account.VivoAccountManager;
import app.version.callback.request.RequestListener;

import com.vivo.unionsdk.client.loader.DynamicSdkManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.plugin.load.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnionClientTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnionClientTestSupport.initClient(app);
    }

    /** The service app signs an account in; VivoAccountManager's login listener gets it. */
    @Test
    public void serviceLoginReachesLoginListener() throws Exception {
        String[] got = new String[3];
        VivoAccountManager.getInstance().registerLoginCallback(activity, new RequestListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String openId, String userName, String token) {
                got[0] = openId;
                got[1] = userName;
                got[2] = token;
            }
        });
        UnionClientTestSupport.idle();

        UnionClientTestSupport.service.signIn("open-1", "token-1", "3600");
        UnionClientTestSupport.idle();

        assertEquals("open-1", got[0]);
        assertEquals("token-1", got[2]);
    }

    /**
     * The paid-copy check: the service refuses and the game hears the refusal. The old service app answers
     * commands over the channel that the client registers when it hands the service a pay.
     */
    @Test
    public void paidCopyRefusalReachesTheGame() throws Exception {
        payThroughService("cp-3", new int[1]);
        boolean[] heard = {false, false};
        DynamicSdkManager.getInstance().getProxyClient().doAuthentication(new AuthenticCallback() {
            @Override
            public void verifyOk() {
                heard[0] = true;
            }

            @Override
            public void verifyFailed(int code) {
                heard[1] = true;
            }
        }, activity, "test-app-id");
        UnionClientTestSupport.idle();

        assertFalse(heard[0]);
        assertTrue(heard[1]);
    }

    /** A pay with the game's order number reaches the service app, which answers it unpaid. */
    @Test
    public void servicePaymentIsUnpaid() throws Exception {
        int[] code = {0};
        payThroughService("cp-2", code);
        assertEquals(-1, code[0]);
        assertTrue(UnionClientTestSupport.service.commands.contains("JumpCommand"));
    }

    /** The service-app client refuses an order without the game's order number: unpaid. */
    @Test
    public void servicePaymentWithoutOrderNumberIsUnpaid() throws Exception {
        int[] code = {0};
        VivoPayInfo info = new VivoPayInfo.Builder().setOrderAmount("100").build();
        VivoUnionSDK.payV2(activity, info, (result, order) -> code[0] = result);
        UnionClientTestSupport.idle();

        assertEquals(-1, code[0]);
    }

    /** The old service app has no real-name query: the game hears that it failed. */
    @Test
    public void realNameQueryFails() throws Exception {
        boolean[] failed = {false};
        DynamicSdkManager.getInstance().getProxyClient().getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int status) {
            }

            @Override
            public void onGetRealNameInfoFailed() {
                failed[0] = true;
            }
        });
        UnionClientTestSupport.idle();

        assertTrue(failed[0]);
    }

    /** The old service app shows no exit page: the exit is confirmed to the game at once. */
    @Test
    public void exitIsConfirmed() throws Exception {
        boolean[] confirmed = {false};
        DynamicSdkManager.getInstance().getProxyClient().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                confirmed[0] = true;
            }
        });
        UnionClientTestSupport.idle();

        assertTrue(confirmed[0]);
    }

    /**
     * Pays with an order number. The service app is older than a pay with an order number needs, so the first
     * such pay of a run opens the client's page instead; the pay after it goes to the service.
     */
    private void payThroughService(String orderNo, int[] code) throws Exception {
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo(orderNo).setOrderAmount("100").build();
        for (int i = 0; i < 2 && code[0] == 0; i++) {
            VivoUnionSDK.payV2(activity, info, (result, order) -> code[0] = result);
            UnionClientTestSupport.idle();
        }
    }

    /** A web payment whose page closes without the page's result counts as unpaid. */
    @Test
    public void webPaymentClosedWithoutResultIsUnpaid() {
        int[] code = {0};
        VivoPayInfo info = new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("100").build();
        PayManager.getInstance().pay(activity, info, (result, order) -> code[0] = result);
        PayManager.getInstance().onPayFinished(app);

        assertEquals(-1, code[0]);
    }

    /** A downloaded plug-in without the trusted signer is not installed. */
    @Test
    public void untrustedPluginIsRefused() throws Exception {
        File apk = new File(app.getFilesDir(), "plugin.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{1, 2, 3});
        }
        UpdateInfo info = new UpdateInfo();
        info.name = "plugin";
        info.type = 1;
        info.versionCode = 5000;
        info.apkPath = apk.getAbsolutePath();

        assertFalse(PluginLoader.installPlugin(app, info));
    }
}
