package com.vivo.mobilead.unified.base.rewardvideo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.rewardvideo.RewardViewFactory;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoViewTest {
    private int shows;
    private int clicks;
    private int rewards;
    private int closes;

    @Test
    public void pageInActivityReportsShowClickRewardAndCloseToItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoView page = new RewardViewFactory(activity).createRewardVideoView(0);
        page.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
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
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(page);
        page.bindAd(new AdData(new JSONObject()), null, "position", 1, 1, false);

        // The page's player tells it the video started (its template's player node is named by a hidden string).
        page.videoPlayListener.onVideoStart();
        assertEquals(1, shows);

        // A click on the layout's deep-link button (the layout's click views call the page's action listener).
        page.actionListener.onDeepLinkClick(page, new AdModel(), 1);
        assertEquals(1, clicks);

        page.notifyPlayProgress(1);
        page.notifyPlayProgress(1);
        assertEquals(1, rewards);

        page.actionListener.onCloseClick();
        assertEquals(1, closes);
        assertNull(page.getParent());
    }
}
