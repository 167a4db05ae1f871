/*
 * A clickable row that reports each click as an AdModel with the recorded coordinates plus jump
 * and area data from NativeManager. If building the model throws an Exception, the empty model is
 * reported instead, so a set listener is always called.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.dialog.AdClickRow;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;

/**
 * 收集失败时回调空的点击数据
 */
public class SafeClickView extends AdClickRow implements S2View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{-30}, 211);
    private String text2 = Base64DecryptUtils.decrypt(new byte[]{}, 206);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 11);

    public SafeClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Fallback model for a failed build.
        AdModel model = new AdModel();
        try {
            // Only Exception is caught here, so an Error thrown while building leaves onClick and
            // the listener is not called.
            model = AdModel.create(clickRawX, clickRawY, clickX, clickY, true, ((ClickConfig) null).extra)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
        } catch (Exception e) {
        }
        ADWidgetClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }

}
