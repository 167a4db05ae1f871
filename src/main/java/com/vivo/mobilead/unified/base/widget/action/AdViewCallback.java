package com.vivo.mobilead.unified.base.widget.action;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.widget.action.listener.AdClickListener;

/** A prompt that shows one ad of type T: it takes the ad, its texts and scene, and tells its listeners of clicks, show and dismiss. */
public interface AdViewCallback<T> {
    void refreshDescription();

    void setTitle(String title);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void bindAd(T ad);

    void setActionListener(AdClickListener listener);

    void setScene(int scene);
}
