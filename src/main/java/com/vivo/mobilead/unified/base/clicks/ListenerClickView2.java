/*
 * An interstitial container that records click coordinates itself and reports them. onTouchEvent
 * stores the raw and local position of each lift. The click that View then performs reaches
 * onClick, because the constructor registers this view as its own click listener. onClick builds
 * an AdModel with area and jump data from those stored coordinates and passes it to the listener
 * set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.clicks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.click.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.bridge.ADWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.view.InterstitialContainer;

public class ListenerClickView2 extends InterstitialContainer
        implements View.OnClickListener, S1View {

    private String text1 = HexDecryptUtils.decrypt(new byte[]{-94}, 147);
    private String text2 = HexDecryptUtils.decrypt(new byte[]{9}, 59);
    private String text3 = Base64DecryptUtils.decrypt(new byte[]{}, 176);
    /**
     * This class's own listener, set only by setOnADWidgetClickListener and read only by onClick.
     */
    private ADWidgetClickListener clickListener;

    /**
     * The four coordinates stay 0 until the first ACTION_UP, and the float positions are cut to
     * ints, so 120.7 becomes 120.
     */
    private int touchX = 0;
    private int touchYLocal = 0;
    private int rawX = 0;
    private int rawY = 0;

    public ListenerClickView2(Context context) {
        super(context);
        // Without this registration, taps would never reach onClick and nothing would be reported.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Fallback model that is kept if the create chain throws an Exception.
        AdModel model = new AdModel();
        try {
            model = AdModel.create(rawX, rawY, touchX, touchYLocal, false, ((ClickConfig) null).extra)
                    .setArea(NativeManager.getInstance().getArea(view))
                    .setJump(NativeManager.getInstance().handlerJump(view));
        } catch (Exception e) {
        }
        ADWidgetClickListener listener = this.clickListener;
        if (listener != null) {
            listener.onClick(view, model);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起时记录点击坐标，供 onClick 使用
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The lift is recorded before super.onTouchEvent, where View performs the click, so
            // onClick sees this lift's coordinates and not the ones from an earlier tap.
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchYLocal = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        // Stores the listener in this class's field, which is the one onClick reads.
        this.clickListener = listener;
    }

}
