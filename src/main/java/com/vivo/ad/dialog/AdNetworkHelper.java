package com.vivo.ad.dialog;

import android.content.Context;

import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.unified.base.view.widget.DownloadButtonView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A card's download button that shows the ad's interaction animation (a shake or slide prompt). */
public class AdNetworkHelper extends DownloadButtonView {
    private LottieComposition composition;
    private AdVideoPlayer shakeManager;
    private boolean paused;

    public AdNetworkHelper(Context context) {
        super(context);
    }

    /** Takes the animation a load task read (none when it could not be read). */
    public void setCompositionTask(LottieTask task) {
        composition = task == null ? null : task.getResult();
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
        composition = null;
        pauseAnimation();
    }

    /** Loads the animation from the cached file at {@code path}; none when the file cannot be read. */
    public void loadAnimation(String path, String cacheKey) {
        try (InputStream stream = new FileInputStream(path)) {
            setCompositionTask(LottieCompositionFactory.fromJsonInputStream(stream, cacheKey));
        } catch (IOException e) {
            setCompositionTask(null);
        }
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
