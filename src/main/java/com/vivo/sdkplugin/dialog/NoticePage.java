/*
 * Shows a notice dialog whose only button calls Helpers.killCurrentProcess. showDialog reads a
 * message from the page parameters and passes it to NoticeDialog. NoticeDialog builds its own
 * layout in setupWindow during the base constructor and fills the title, text and button
 * afterwards in setupViews. The page's handleBack only logs and returns true, and the dialog's
 * onBackPressed does nothing.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class NoticePage extends BasePage {
    public NoticePage(Activity hostActivity, Map<String, String> params) {
        super(hostActivity, params);
    }
    @Override
    public void onShow() {
        super.onShow();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 201),
                Base64DecryptUtils.decrypt(new byte[]{}, 62)
        );
    }
    @Override
    public int getPageType() {
        return 1;
    }
    @Override
    public void showDialog() {
        super.showDialog();
        // The message may be null or empty; setupViews puts a default text in its place then.
        String message = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 45));
        NoticeDialog dialog = new NoticeDialog(hostActivity, message);
        dialog.show();
    }
    @Override
    public boolean handleBack() {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                HexDecryptUtils.decrypt(new byte[]{}, 172)
        );
        return true;
    }
    @Override
    public void onHide() {
        super.onHide();
    }
    public static class NoticeDialog extends BaseDialog {
        public String message;
        public NoticeDialog(Context context, String message) {
            super(context);
            this.message = message;
            // This has to follow the message assignment; the base constructor has already run
            // setupWindow, so the views exist by this point.
            setupViews();
        }
        @Override
        public void setupWindow() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogLayout layout = new DialogLayout(context, DialogLayout.Style.DEFAULT);
            setContentView(layout, layout.getDefaultLayoutParams());
            contentLayout = layout;
        }
        public void setupViews() {
            setTitleText(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            // TextUtils.isEmpty covers both null and the empty string.
            if(TextUtils.isEmpty(message)) message = Base64DecryptUtils.decrypt(new byte[]{}, 241);
            setContentText(message);
            View contentView = getContentView();
            if(contentView instanceof TextView) {
                // Indents the text 16 dp from the left, converted to pixels for the screen; at a
                // density of 2.0 that is 32 px. The instanceof test fails only when the content
                // view is null.
                contentView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(HexDecryptUtils.decrypt(new byte[]{}, 201)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }
        /**
         * Because super is not called, Dialog does not cancel on the back key; with outside
         * touches also disabled, the right button is the only way out.
         */
        @Override
        public void onBackPressed() {

        }
    }
}
