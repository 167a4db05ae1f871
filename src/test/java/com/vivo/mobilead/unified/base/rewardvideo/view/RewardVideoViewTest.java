/*
 * Drives a RewardVideoView built by RewardViewFactory inside a Robolectric activity. The test
 * class is itself the page's reward listener, and counts each callback in its own fields. The
 * tests call the page's player and action listeners directly, in the order a real session would:
 * bind the ad, start the video, click, report progress, close. They also cover auto-close, the
 * retain dialog, and an AdDetailDialog that notifies both its dismiss listener and its dialog
 * listener.
 */
package com.vivo.mobilead.unified.base.rewardvideo.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.list.dialog.AdDialogBuilder;
import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.rewardvideo.RewardViewFactory;
import com.vivo.mobilead.unified.base.rewardvideo.dialog.RetainDialog;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest implements UnifiedVivoRewardVideoAdListener {
    /**
     * Per-callback counters. JUnit creates a new instance for each test, so the counts always
     * start at zero.
     */
    private int shows;
    private int clicks;
    private int rewards;
    private int closes;

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdShow() {
        shows++;
    }

    @Override
    public void onAdClick() {
        clicks++;
    }

    @Override
    public void onRewardVerify() {
        rewards++;
    }

    @Override
    public void onAdClose() {
        closes++;
    }

    @Override
    public void onAdFailed(VivoAdError error) {
    }

    @Test
    public void pageInActivityReportsShowClickRewardAndCloseToItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Argument 0 selects the page variant that every test in this class uses.
        RewardVideoView page = new RewardViewFactory(activity).createRewardVideoView(0);
        page.setRewardVideoAdListener(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(page);
        // Binding comes before any callback, because the page reports events for the ad it was
        // bound with.
        page.bindAd(new AdData(new JSONObject()), null, "position", 1, 1, false);

        // The page's player tells it the video started (its template's player node is named by a hidden string).
        page.videoPlayListener.onVideoStart();
        assertEquals(1, shows);

        // A click on the layout's deep-link button (the layout's click views call the page's action listener).
        page.actionListener.onDeepLinkClick(page, new AdModel(), 1);
        assertEquals(1, clicks);

        // Two progress reports still give one reward, which shows that the reward is verified once
        // rather than on every progress call.
        page.notifyPlayProgress(1);
        page.notifyPlayProgress(1);
        assertEquals(1, rewards);

        // Closing must both notify the listener and remove the page from its parent.
        page.actionListener.onCloseClick();
        assertEquals(1, closes);
        assertNull(page.getParent());
    }

    @Test
    public void autoCloseTellsTheListenerTheAdClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoView page = new RewardViewFactory(activity).createRewardVideoView(0);
        page.setRewardVideoAdListener(this);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(page);
        page.bindAd(new AdData(new JSONObject()), null, "position", 1, 1, false);

        // autoClose is static and takes the page, and it must have the same effect as a user
        // close.
        RewardVideoView.autoClose(page);
        assertEquals(1, closes);
        assertNull(page.getParent());
    }

    @Test
    public void retainDialogAsksTheUserWhoClosesEarly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No reward listener is set here, because only the dialog that appears is checked.
        RewardVideoView page = new RewardViewFactory(activity).createRewardVideoView(0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(page);
        page.bindAd(new AdData(new JSONObject()), null, "position", 1, 1, false);

        page.showRetainDialog();

        assertTrue(ShadowDialog.getLatestDialog() instanceof RetainDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailSheetOfThePageTellsBothItsListenersWhenItShowsAndGoes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdData ad = new AdData(new JSONObject());
        // The detail sheet is built from the ad's policy, so the policy is set before the builder
        // reads the ad.
        ad.setPolicy(new AdAppInfo2(new JSONObject()));
        // Index 0 counts dismiss-listener calls, 1 counts onShow, and 2 counts the dialog
        // listener's dismiss.
        final int[] events = new int[3];
        AdDetailDialog dialog = new AdDialogBuilder(activity).setAdData(ad)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        events[0]++;
                    }
                })
                .setDialogListener(new AdDetailDialog.DialogListener() {
                    @Override
                    public void onShow() {
                        events[1]++;
                    }

                    @Override
                    public void dismiss() {
                        events[2]++;
                    }
                })
                .show();
        dialog.dismiss();
        // Draining the main looper runs any callbacks that were posted during show and dismiss
        // before the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        // Each listener must fire exactly once across one show and one dismiss.
        assertArrayEquals(new int[]{1, 1, 1}, events);
    }
}
