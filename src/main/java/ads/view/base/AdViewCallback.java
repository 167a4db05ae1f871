package ads.view.base;

import ad.manager.AdViewHost;

/** A native ad card as {@code ad.nativeview.NativeAdManager} drives it. */
public interface AdViewCallback {
    void setCloseListener(CloseListener listener);

    void show(AdViewHost host);

    void onClick();

    void close();
}
