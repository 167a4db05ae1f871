package ad.manager;

import com.sdk.ads.kbuhcs;

public class AdSlot2 {
    
    public String sourceKey = "";
    public AdInfo content = null;
    public Listener listener = null;
    public int slotId = -1;
    public boolean loaded = false;

    public void onResult(AdInfo info) {
        if (loaded) {
            return;
        }

        loaded = true;
        if (info != null && this.content == null) {
            attachContent(info);
            if (listener != null) listener.onLoaded();
        }
        if (listener != null) listener.onResult(this.content != null);
    }

    public void notifyComplete() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        dispose();
    }

    public void notifyLoadError(DeviceInfo err) {
        if (listener != null) {
            listener.onLoadError(err);
        }
    }

    public int getSlotId() {
        return slotId;
    }

    public void notifyShowError(DeviceInfo err) {
        if (listener != null) {
            listener.onShowError(err);
        }
    }

    public void attachContent(AdInfo info) {
        if (content == null) {
            content = info;
            content.setResolvedKey(getResolvedKey());
            content.setSourceKey(sourceKey);
            content.setStatus(1);
        }
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void release() {
        AdManager.getInstance2().removeAdSlot(this);
        if (content != null) {
            content.setStatus(0);
        }
        content = null;
        listener = null;
    }

    public AdInfo getContent() {
        return content;
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    public void dispose() {
        release();
    }

    public void attachIfAbsent(AdInfo info) {
        if (content == null && info != null) {
            attachContent(info);
            if (listener != null) listener.onLoaded();
        }
    }

    public String getResolvedKey() {
        return kbuhcs.owdvKntldGhvNQEm(sourceKey);
    }

    /**
     * 广告槽监听器：加载、展示、点击、关闭回调
     */
    public interface Listener {
        void onLoaded();

        void onResult(boolean success);

        void onLoadError(DeviceInfo err);

        void onShow();

        void onShowError(DeviceInfo err);

        void onClick();

        void onClose();

        void onComplete();
    }
}
