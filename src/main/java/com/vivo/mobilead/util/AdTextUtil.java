package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdRange;
import com.vivo.ad.model.AdSlotInfo;
import java.util.List;

/** Puts an ad's texts on its views (action buttons, titles), and picks the config text for a source. */
public final class AdTextUtil {

    private AdTextUtil() {
    }

    public static void setButtonText(Context context, int scene, AdData adData, TextView button) {
        if (button != null) {
            button.setText(AdTextUtils.getButtonText(adData));
        }
    }

    public static void applyButtonStyle(Context context, int scene, AdData adData, TextView button) {
        setButtonText(context, scene, adData, button);
    }

    public static void applyScene(Context context, int scene, AdData adData, TextView button) {
        setButtonText(context, scene, adData, button);
    }

    public static void applyStyle(Context context, int scene, AdData adData, TextView button) {
        setButtonText(context, scene, adData, button);
    }

    /** Shows the ad's title on the title view and lets it take clicks. */
    public static void bindClickArea(Context context, int scene, AdData adData, TextView titleView) {
        if (titleView != null) {
            titleView.setText(AdTextUtils.getTitle(adData));
            titleView.setClickable(true);
        }
    }

    /** Records the app named by the ad config as the media app's name and package. */
    public static void bind(Context context, AdData adData) {
        AdConfig config = adData == null ? null : adData.getAdControl();
        if (config != null) {
            AppInfoUtils.update(context, config.getAppName(), config.getAppPackage(), null);
        }
    }

    /** The reward range of the ad config that holds the source type. */
    public static AdRange getAdRange(Context context, AdData adData, int sourceType, int defaultIndex) {
        AdConfig config = adData == null ? null : adData.getAdControl();
        List<AdRange> ranges = config == null ? null : config.getRewardItems();
        if (ranges != null) {
            for (AdRange range : ranges) {
                if (range != null && range.getStart() <= sourceType && sourceType <= range.getEnd()) {
                    return range;
                }
            }
        }
        return null;
    }

    /** The click slot of the ad config for the source type. */
    public static AdSlotInfo getAdSlotInfo(Context context, AdData adData, int sourceType, int defaultIndex) {
        AdConfig config = adData == null ? null : adData.getAdControl();
        List<AdSlotInfo> slots = config == null ? null : config.getClickItems();
        if (slots != null) {
            for (AdSlotInfo slot : slots) {
                if (slot != null && slot.getKind() == sourceType && !TextUtils.isEmpty(slot.getMessage())) {
                    return slot;
                }
            }
        }
        return null;
    }

    /** Reports a click on an ad of the given ad type, with the click's id. */
    public static void report(Context context, AdData adData, int adType, String clickId) {
        AdReporter3.send("textClick", adData, "adType", adType, "clickId", clickId);
    }

    /** Reports how the user left an ad's page: outType names the way out, tag the page. */
    public static void reportExit(Context context, AdData adData, int outType, int tag, boolean auto) {
        AdReporter3.send("exit", adData, "outType", outType, "tag", tag, "auto", auto);
    }
}
