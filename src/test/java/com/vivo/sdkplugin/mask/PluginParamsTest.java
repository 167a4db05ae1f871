/*
 * Checks that a RequestParams registered through PluginRegistry, under the test application's
 * package name, resolves the sign it was given, when its app name matches its own package name.
 */
package com.vivo.sdkplugin.mask;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginParamsTest {

    @Test
    public void recordRegisteredUnderItsOwnAppNameGivesItsOwnSign() {
        Context context = RuntimeEnvironment.getApplication();
        // The registry is initialised with the context before register, which needs it.
        PluginRegistry.getInstance().init(context);
        RequestParams record = new RequestParams();
        record.packageName = "com.example.game";
        // The app name is set to the same value as the package name, which is the case where the
        // record's own sign is expected back.
        record.setAppName("com.example.game");
        record.setSign("sign-1");
        PluginRegistry.getInstance().register(context.getPackageName(), record, null);

        assertEquals("sign-1", record.getResolvedSign());
    }
}
