/*
 * Builds a dialog from a DialogLayout and exposes its title, text and two button views through
 * setters. The constructor installs the layout with setupWindow, which subclasses may override,
 * and then bindViews pulls the four views out of contentLayout. The public clicked flag is state
 * that subclasses set in click handlers and that resetClicked clears.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BaseDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    public Context context;
    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Taps outside never close the dialog, so it ends only through its buttons, the back key
        // or code.
        setCanceledOnTouchOutside(false);
        // setupWindow must run before bindViews because it assigns contentLayout, and context is
        // stored first because overrides of setupWindow read it.
        setupWindow();
        bindViews();
        clearDecorBackground();
    }
    private void bindViews() {
        // Without a layout all four views stay null; the text setters check for this, but the
        // button setters do not and need a layout with buttons.
        if(contentLayout != null) {
            titleView = contentLayout.getTitleTextView();
            contentView = contentLayout.getContentView();
            leftButton = contentLayout.getLeftButton();
            rightButton = contentLayout.getRightButton();
        }
    }
    // Makes the background of a view looked up by resource name transparent; failures are ignored.
    private void clearDecorBackground() {
        try {
            int id = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 237), null, null);
            findViewById(id).setBackgroundColor(0);
        } catch(Exception e) {}
    }
    public void setContentText(String contentText) {
        // The text is parsed as HTML, so markup renders as styling rather than as literal
        // characters.
        if(contentView != null) contentView.setText(Html.fromHtml(contentText));
    }
    public TextView setLeftButtonText(String leftButtonText) {
        leftButton.setText(leftButtonText);
        return leftButton;
    }
    public boolean clicked = false;
    public void setupWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout layout = new DialogLayout(context);
        setContentView(layout, layout.getDefaultLayoutParams());
        contentLayout = layout;
    }
    public DialogLayout contentLayout;
    public void resetClicked() {
        this.clicked = false;
    }
    public View getContentView() {
        return contentView;
    }
    public Context getHostContext() {
        return context;
    }
    public void setTitleText(String titleText) {
        if(titleView != null) titleView.setText(Html.fromHtml(titleText));
    }
    public TextView setRightButtonText(String rightButtonText) {
        rightButton.setText(rightButtonText);
        return rightButton;
    }
}
