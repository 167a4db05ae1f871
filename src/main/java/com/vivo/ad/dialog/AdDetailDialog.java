package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo2;
import com.vivo.ad.model.AdData;

import java.util.List;

/**
 * The app ad's detail sheet: its privacy terms (tab 0), its permissions (tab 1) and its name, version and
 * developer (tab 2), from the ad's policy.
 */
public class AdDetailDialog extends Dialog {
    /** Hears when the sheet is shown and dismissed. */
    public interface DialogListener {
        void onShow();

        void dismiss();
    }

    private final AdData adData;
    private final String source;
    private final TextView contentView;
    private DialogListener dialogListener;

    public AdDetailDialog(Activity activity, AdData adData, String source) {
        super(activity);
        this.adData = adData;
        this.source = source;
        contentView = new TextView(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, padding, padding, padding);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(contentView);
        setContentView(scrollView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void showAtTab(int tab) {
        AdAppInfo2 policy = adData == null ? null : adData.getPolicy();
        if (policy == null) {
            return;
        }
        String text;
        if (tab == 0) {
            text = join(policy.getPrivacyDescs());
            if (!TextUtils.isEmpty(policy.getPrivacyUrl())) {
                text = text + "\n" + policy.getPrivacyUrl();
            }
        } else if (tab == 1) {
            text = join(policy.getPermissions());
        } else {
            text = policy.getAppName() + "\n" + policy.getAppVersion() + "\n" + policy.getDeveloperName();
        }
        contentView.setText(text);
        show();
        if (dialogListener != null) {
            dialogListener.onShow();
        }
    }

    private static String join(List<String> lines) {
        return lines == null ? "" : TextUtils.join("\n", lines);
    }
}
