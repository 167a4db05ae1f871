package com.vivo.ad.dialog;

import android.content.Context;

import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.unified.base.view.widget.DownloadButtonView;


/** A card's download button that shows the ad's interaction animation (a shake or slide prompt). */
public class AdNetworkHelper extends DownloadButtonView {
    private AdVideoPlayer shakeManager;
    private boolean paused;

    public AdNetworkHelper(Context context) {
        super(context);
    }

    /** Takes the animation a load task read: nothing here plays or draws it, so none is kept. */
    public void setCompositionTask(LottieTask task) {
    }

    /** The shake watcher of the prompt: it listens while the prompt's animation runs. */
    public void setShakeManager(AdVideoPlayer shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            pauseAnimation();
        }
    }

    public void pauseAnimation() {
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
    }

    public void resumeAnimation() {
        if (!paused && shakeManager != null) {
            shakeManager.startShake();
        }
    }

    private int sceneType;

    public int getSceneType() {
        return sceneType;
    }

    /** Stops the animation for good: the prompt no longer listens for a shake. */
    public void cancelAnimation() {
        pauseAnimation();
    }

    /** The animation in the cached file at {@code path}: nothing here plays or draws it, so it is not read. */
    public void loadAnimation(String path, String cacheKey) {
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /** Whether the animation repeats, its prompt type and its text: nothing here plays or draws it, so none is kept. */
    public void loop(boolean loop) {
    }

    public void setType(int type) {
    }

    public void setTextDelegate(TextDelegate textDelegate) {
    }
}
