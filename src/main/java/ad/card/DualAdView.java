/*
 * Lays out, in one horizontal row, a PopupAdView for each ad the resource string parses to; an ad
 * whose view data is not AdData gets no card. show gives each card a host of its own that adds the
 * card's view into this row at equal width, then adds the row to the real host. Clicks go to the
 * first card. close closes every card, removes the row and tells the listener once.
 */
package ad.card;

import ad.feed.view.AdActionType;
import ad.feed.view.AdData;
import ad.manager.AdInfo;
import ad.manager.AdManager2;
import ad.manager.AdViewHost;
import ads.view.base.AdViewCallback;
import ads.view.base.CloseListener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Two popup cards side by side, for the two ads the engine names in one resource string. */
public class DualAdView extends LinearLayout implements AdViewCallback {
    /**
     * Stays empty when the resource string parses to nothing. The row is then shown with style "",
     * clicks are ignored, and close removes only the row.
     */
    private final List<PopupAdView> cards = new ArrayList<>();
    private CloseListener closeListener;

    public DualAdView(Context context, String resourceUrl) {
        super(context);
        setOrientation(HORIZONTAL);
        List<AdInfo> adInfos = AdManager2.getManager().parseAdParams(resourceUrl);
        if (adInfos == null) {
            return;
        }
        for (AdInfo adInfo : adInfos) {
            AdActionType adData = AdManager2.getManager().getAdView(adInfo);
            if (adData instanceof AdData) {
                cards.add(new PopupAdView(context, (AdData) adData));
            }
        }
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void show(final AdViewHost host) {
        // The cards see this host instead of the real one, so each card's view lands in the row
        // rather than on the screen by itself; the activity still comes from the real host.
        AdViewHost inside = new AdViewHost() {
            @Override
            public void addADView(View adView, String style) {
                // A view can have only one parent, so it is first detached from any earlier
                // container; otherwise addView would throw.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // A width of 0 with weight 1 shares the row equally, so two cards get half each.
                addView(adView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }

            @Override
            public Activity getActivity() {
                return host.getActivity();
            }
        };
        for (PopupAdView card : cards) {
            card.show(inside);
        }
        // The row takes its style from the first card's ad type.
        host.addADView(this, cards.isEmpty() ? "" : cards.get(0).getAdType());
    }

    @Override
    public void onClick() {
        if (!cards.isEmpty()) {
            cards.get(0).onClick();
        }
    }

    @Override
    public void close() {
        for (PopupAdView card : cards) {
            card.close();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener is cleared before it is called, so a second close, even one made from
        // inside onClose, does not report again.
        CloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.onClose();
        }
    }
}
