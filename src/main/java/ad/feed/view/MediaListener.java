package ad.feed.view;

/** Hears of the video of a native ad. */
public interface MediaListener {
    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdContinuePlay();

    void onVideoAdPaused();

    void onVideoError(int code, String message);

    void onVideoAdComplete();
}
