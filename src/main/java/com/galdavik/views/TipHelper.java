/*
 * Shows a TipDialog with a title and a message, and calls the confirm listener when the
 * acknowledge view is tapped. showTip2 looks up three TextViews in the dialog's layout, shows the
 * dialog, fills in the text, then sizes the window to 80% of the screen width with a negative
 * vertical offset of 15% of the screen height. Because TipDialog cannot be cancelled, the
 * acknowledge view is the way this code closes it.
 */
package com.galdavik.views;

import app.floatmenu.ResourceUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TipHelper {
    private Context act;

    public TipHelper(Context act) {
        this.act = act;
    }

    private OnSweetClickListener mCancelClickListener;
    /**
     * The confirm listener is only called by the acknowledge view in showTip2. It may be null.
     */
    private OnSweetClickListener mConfirmClickListener;

    public TipHelper setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public TipHelper setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void showTip(String title, String content) {
    }

    /**
     * The views can be found before show() because TipDialog sets its content view in its
     * constructor.
     */
    public void showTip2(String title, String content) {
        final TipDialog dialog = new TipDialog(act);
        TextView titleTextView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 105)));
        TextView contentTextView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 9)));
        TextView knownTextView = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 172)));

        dialog.show();

        titleTextView.setText(title);
        // LinkMovementMethod lets link spans inside the content text receive taps, and the
        // transparent highlight hides the tap background.
        contentTextView.setHighlightColor(Color.TRANSPARENT);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        contentTextView.setText(content);

        WindowManager m = (WindowManager) act.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 193));
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        // For a screen 1920 pixels tall, the offset is -288.
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);     //设置生效


        // The listener runs before dismiss(), so it is called while the dialog is still open.
        knownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
            }
        });

    }

    public interface OnSweetClickListener {
        void onClick();

    }
}
