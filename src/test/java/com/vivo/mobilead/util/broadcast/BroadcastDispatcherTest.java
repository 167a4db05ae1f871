/*
 * Checks BroadcastDispatcher under Robolectric. After GalbeTecManager is initialised with a media
 * id, a listener registered under key "ad-1" must receive the message built from a matching
 * broadcast. The message carries that key and the package name taken from a "package:" data URI.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.vivo.mobilead.manager.GalbeTecManager;
import com.vivo.mobilead.model.VAdConfig;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastDispatcherTest {

    @Test
    public void aStateBroadcastForTheAdReachesItsListenerWhileTheAppIsInFront() {
        Application app = RuntimeEnvironment.getApplication();
        // The manager is initialised before registering, because the dispatcher's delivery runs
        // inside the initialised SDK.
        GalbeTecManager.getInstance().init(app, new VAdConfig.Builder().setMediaId("media-1").build(), null);
        final AtomicReference<BroadcastMessage> received = new AtomicReference<>();
        BroadcastDispatcher.getInstance().register("ad-1", new AdDownloadListener() {
            @Override
            public void onMessage(BroadcastMessage message) {
                received.set(message);
            }
        });

        // the action and extra names are hidden strings and come back empty
        app.sendBroadcast(new Intent("", Uri.parse("package:com.example.game")).putExtra("", "ad-1"));
        // Robolectric delivers broadcasts on the main looper, so it must be idled before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ad-1", received.get().getKey());
        assertEquals("com.example.game", received.get().getPackageName());
    }
}
