/*
 * Asks the user to confirm a payment or an exit and reports the outcome to PluginAuthManager.
 * showDialog chooses a dialog from the status parameter, keeps it in currentDialog and attaches a
 * cancel listener that closes the page. Every cancel() path and the default back handling
 * therefore end the page. The payment dialog gets pay info through UnionSessionManager and then
 * runs payV2 on the proxy client, notifying success on result 0 and otherwise failing with the
 * result code.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.command.BindPayCommand;
import com.vivo.sdkplugin.callback.PayListener;
import com.vivo.unionsdk.account.PluginAuthManager;
import com.vivo.unionsdk.account.UnionSessionManager;
import com.vivo.unionsdk.client.loader.DynamicSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * 确认界面
 */
public class PayConfirmPage extends BasePage {

    /**
     * Set only by showDialog; onShow uses it to clear the click guard when the page comes back to
     * the front.
     */
    private BaseDialog currentDialog;

    public PayConfirmPage(Activity hostActivity, Map<String, String> params) {
        super(hostActivity, params);
    }

    @Override
    public void onShow() {
        super.onShow();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 63),
                Base64DecryptUtils.decrypt(new byte[]{}, 204)
        );
        if (currentDialog != null) {
            // Re-arms the exit dialog's right button, which ignores further taps once it has
            // opened the browser.
            currentDialog.resetClicked();
        }
        String flag = params.get(HexDecryptUtils.decrypt(new byte[]{}, 220));
        // When the flag matches, the page closes at once and the request fails with code 102.
        if (TextUtils.equals(flag, Base64DecryptUtils.decrypt(new byte[]{}, 255))) {
            closePage();
            PluginAuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        String status = params.get(HexDecryptUtils.decrypt(new byte[]{}, 12));
        String showMessage = HexDecryptUtils.decrypt(new byte[]{}, 36) + status;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 233),
                showMessage
        );

        // String.valueOf turns a missing status into "null", so the equals checks below cannot
        // throw and an absent status falls through to the else branch.
        String statusValue = String.valueOf(status);
        if (statusValue.equals(HexDecryptUtils.decrypt(new byte[]{}, 143))) {
            PayReporter.reportParams(hostActivity, Base64DecryptUtils.decrypt(new byte[]{}, 8), new String[0]);
            currentDialog = new ExitConfirmDialog(hostActivity);
        } else if (statusValue.equals(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
            PayReporter.reportParams(hostActivity, Base64DecryptUtils.decrypt(new byte[]{}, 175), new String[0]);
            currentDialog = new PayConfirmDialog(hostActivity);
        } else {
            // An unknown status creates no new dialog: the page closes and the request fails with
            // code 107.
            closePage();
            PluginAuthManager.getInstance().notifyFailed(107);
        }
        if (currentDialog != null) {
            // cancel() and Dialog's default back handling both fire this listener, so each of
            // those paths also closes the page; dismiss() does not fire it.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closePage();
                }
            });
            currentDialog.show();
        }
    }

    /**
     * Wraps the single param in a one-element array for PayReporter.
     */
    public static void reportEvent(Context context, String pageId, String param) {
        PayReporter.reportParams(context, pageId, new String[]{param});
    }


    @Override
    public boolean handleBack() {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 20),
                HexDecryptUtils.decrypt(new byte[]{}, 239)
        );
        return super.handleBack();
    }


    /**
     * Exit prompt: the right button opens a link in the browser and leaves the dialog open, while
     * the left button and the back key fail the request with code 101 and close the page.
     */
    public static class ExitConfirmDialog extends BaseDialog {

        public ExitConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(Base64DecryptUtils.decrypt(new byte[]{}, 243));
            setContentText(HexDecryptUtils.decrypt(new byte[]{}, 25));
            setRightButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 221))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The guard keeps repeated taps from opening the browser more than
                            // once until PayConfirmPage.onShow clears it.
                            if (clicked) return;
                            clicked = true;
                            reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 222),
                                    HexDecryptUtils.decrypt(new byte[]{}, 64));
                            // The cast requires the dialog to be built with an Activity, which
                            // showDialog does by passing hostActivity.
                            Helpers.openByBrowser((Activity) getHostContext(), HexDecryptUtils.decrypt(new byte[]{}, 249));
                        }
                    });
            setLeftButtonText(Base64DecryptUtils.decrypt(new byte[]{}, 61))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 233),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 233));
                            // The failure is sent before cancel() closes the page through the
                            // cancel listener.
                            PluginAuthManager.getInstance().notifyFailed(101);
                            cancel();
                        }
                    });

            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    HexDecryptUtils.decrypt(new byte[]{}, 88)
            );
        }

        @Override
        public void onBackPressed() {
            // super cancels the dialog, which closes the page through the listener, before the
            // event is reported and code 101 is sent.
            super.onBackPressed();
            reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 152),
                    HexDecryptUtils.decrypt(new byte[]{}, 146));
            PluginAuthManager.getInstance().notifyFailed(101);
        }
    }

    /**
     * Payment prompt: the right button starts the payment flow, while the left button and the back
     * key fail the request with code 106.
     */
    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(Base64DecryptUtils.decrypt(new byte[]{}, 64));
            setContentText(HexDecryptUtils.decrypt(new byte[]{}, 246));
            setRightButtonText(HexDecryptUtils.decrypt(new byte[]{}, 14))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 80),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 97));
                            // dismiss() hides the dialog without firing the cancel listener, so
                            // the page stays open until a later cancel() once the payment flow
                            // ends.
                            dismiss();
                            BindPayCommand bindPayCommand = new BindPayCommand();
                            // The bind command carries the parameters PluginAuthManager holds, and
                            // the host package name is passed along with it.
                            bindPayCommand.setParams(PluginAuthManager.getInstance().getParams());
                            UnionSessionManager.getInstance().bindPayCommand(bindPayCommand, new PayListener() {
                                @Override
                                public void onPayInfo(final VivoPayInfo vivoPayInfo) {
                                    // With no pay info the flow stops with code 105. cancel()
                                    // still runs the cancel listener and closes the page, even
                                    // though the dialog was already dismissed.
                                    if (vivoPayInfo == null) {
                                        PluginAuthManager.getInstance().notifyFailed(105);
                                        cancel();
                                        return;
                                    }
                                    Activity activity = (Activity) getHostContext();
                                    LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 69),
                                            HexDecryptUtils.decrypt(new byte[]{}, 42)
                                    );
                                    DynamicSdkManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                        @Override
                                        public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                            // Only result 0 counts as success; any other value is
                                            // passed on unchanged as the failure code, so a result
                                            // of 3 arrives as notifyFailed(3).
                                            if (i == 0) {
                                                PluginAuthManager.getInstance().notifySuccess();
                                            } else {
                                                PluginAuthManager.getInstance().notifyFailed(i);
                                            }
                                            // Closes the page through the cancel listener whatever
                                            // the result.
                                            cancel();
                                        }

                                    });
                                }
                            }, getContext().getPackageName());
                        }
                    });
            setLeftButtonText(HexDecryptUtils.decrypt(new byte[]{}, 139))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 160),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 118));
                            // Here the page is closed before code 106 is sent, the reverse of the
                            // order used by the exit dialog's left button.
                            cancel();
                            PluginAuthManager.getInstance().notifyFailed(106);
                        }
                    });

            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 86),
                    Base64DecryptUtils.decrypt(new byte[]{}, 195)
            );

        }

        @Override
        public void onBackPressed() {
            // super cancels the dialog and closes the page before the event is reported and code
            // 106 is sent.
            super.onBackPressed();
            reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 241),
                    HexDecryptUtils.decrypt(new byte[]{}, 200));
            PluginAuthManager.getInstance().notifyFailed(106);
        }
    }
}
