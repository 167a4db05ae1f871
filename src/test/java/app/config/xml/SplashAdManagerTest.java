/*
 * Checks that the age-rating tip's timeout and its page link both come from the primary config
 * that SdkManager holds. The static primaryConfig helper swaps that config in by reflection and is
 * also called from other test classes, and the @After method passes null after each test so later
 * tests start with no primary config.
 */
package app.config.xml;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.sdk.boot.lifecycle.SdkManager;

import com.hw.wdps.vivo.R;
import com.ralmevio.dialog.ProtocolDialogActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {

    /** Puts a primary config in place (its parser's section tag is hidden, so its values are set as parsed). */
    public static void primaryConfig(HashMap<String, String> values) throws Exception {
        // A fresh parser whose text-value map is replaced wholesale, so no parsing runs.
        XmlConfigParser info = new XmlConfigParser();
        info.textValues = values;
        // The field is private to SdkManager, so reflection writes it on the singleton; a null map
        // clears it rather than installing an empty parser.
        Field field = SdkManager.class.getDeclaredField("primaryInfo");
        field.setAccessible(true);
        field.set(SdkManager.getSdk(), values == null ? null : info);
    }

    @After
    public void noPrimaryConfig() throws Exception {
        primaryConfig(null);
    }

    @Test
    public void ageTipAndItsPageComeFromThePrimaryConfig() throws Exception {
        HashMap<String, String> values = new HashMap<>();
        values.put(SplashAdManager.AGE_TIP_KEY, "2");
        values.put(SplashAdManager.AGE_TIP_PAGE_KEY, "https://example.org/age-rating");
        primaryConfig(values);
        // AGE_TIP_KEY maps to "2", and getTimeout must give it back as the int 2.
        assertEquals(2, SplashAdManager.getInstance().getTimeout());

        // the consent screen's tip (its onCreate stops on hidden link colours, so the tip is clicked directly)
        ProtocolDialogActivity consent = Robolectric.buildActivity(ProtocolDialogActivity.class).get();
        // The activity is built but not created, so the flag that onClick reads is set by hand
        // from the same config value.
        consent.flag = SplashAdManager.getInstance().getTimeout();
        View tip = new View(consent);
        // onClick picks its branch by view id, so a bare View carrying the tip's id is enough to
        // reach the tip branch.
        tip.setId(R.id.c49);
        consent.onClick(tip);

        // Robolectric records the started intent instead of launching it, so the page opened by
        // the tip can be read here.
        Intent page = shadowOf(consent).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.org/age-rating", page.getDataString());
    }
}
