/*
 * Hands an ad to a sheet shown on its own Activity: start keeps the ad and source id in static
 * fields, since only the click type goes into the Intent, then launches the Activity. onCreate
 * builds the AdDetailDialog from those fields, opens it at the tab the click type names, and
 * finishes the Activity once the sheet is dismissed.
 */
package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.dialog.AdDetailDialog;
import com.vivo.ad.model.AdData;

/**
 * Shows a preloaded ad's privacy, permission or app detail sheet (AdDetailDialog, at the clicked tab) on an
 * Activity of its own, and closes with the sheet.
 */
public class PrivacyPermissionActivity extends Activity {
    private static final String EXTRA_CLICK_TYPE = "clickType";
    private static volatile AdData pendingAd;
    private static volatile String pendingSource;

    public static void start(Context context, AdData adData, String sourceId, int clickType) {
        pendingAd = adData;
        pendingSource = sourceId;
        Intent intent = new Intent(context, PrivacyPermissionActivity.class);
        intent.putExtra(EXTRA_CLICK_TYPE, clickType);
        // A Context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdDetailDialog dialog = new AdDetailDialog(this, pendingAd, pendingSource);
        dialog.setDialogListener(new AdDetailDialog.DialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void dismiss() {
                finish();
            }
        });
        // An Intent without the extra opens tab 0.
        dialog.showAtTab(getIntent().getIntExtra(EXTRA_CLICK_TYPE, 0));
        // If the sheet did not come up, finishing here keeps an empty Activity from staying open.
        if (!dialog.isShowing()) {
            finish();
        }
    }
}
