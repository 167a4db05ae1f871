package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.widget.AdButtonBase;

/**
 * 点击时收集点击坐标、区域与跳转信息并回调点击监听
 */
public class AttrClickView extends AdButtonBase implements S2View {

    private String text1 = Base64DecryptUtils.decrypt(new byte[]{}, 180);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{126}, 74);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 42);

    
    public AttrClickView(Context context) {
        this(context, null);
    }

    public AttrClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttrClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            handleClickFlag(clickFlag);
            AdModel model = new AdModel();
            try {
                model = AdModel.create(clickRawX, clickRawY, clickX, clickY, true, ClickConfig.NORMAL)
                        .setClickSource(1).setOffsetX(-1.0).setOffsetY(-1.0)
                        .setArea(NativeManager.getInstance().getArea(view))
                        .setJump(NativeManager.getInstance().handlerJump(view));
            } catch (Throwable e) {
            }
            clickListener.onClick(view, model);
        }
    }
}
