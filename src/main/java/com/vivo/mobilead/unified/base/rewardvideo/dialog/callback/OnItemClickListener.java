package com.vivo.mobilead.unified.base.rewardvideo.dialog.callback;

import android.view.View;

import com.vivo.mobilead.unified.base.rewardvideo.dialog.model.ClickPoint;

/** A click on one of a reward dialog's items; id names the item (501 continue, 502 exit, 503-505 the ad). */
public interface OnItemClickListener {
    void onItemClick(View view, int id, ClickPoint point, int clickConfig);
}
