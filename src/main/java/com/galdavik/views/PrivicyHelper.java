/*
 * Shows the privacy consent dialog until the user agrees for the current app version, and
 * otherwise goes straight to the confirm callback. check() reads the installed version code and
 * the stored version and agreement flag, then either fires mConfirmClickListener or calls
 * showPrivacy(). showPrivacy builds a PrivacyDialog whose message text carries two coloured,
 * enlarged, clickable ranges that open the user agreement and the privacy policy through
 * AdManager. Tapping the agree button fires the confirm callback, dismisses the dialog and saves
 * the current version with the agreement flag, so the next check() with the same version skips the
 * dialog.
 */
package com.galdavik.views;

import app.permission.splash.AdManager;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.floatmenu.PrefsUtil;
import app.version.AppVersion;
import app.floatmenu.ResourceUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class PrivicyHelper {
    private Context act;
    /**
     * Preference keys for the version code that was agreed to and the agreement flag, both written
     * only by the agree button.
     */
    private static String SP_VERSION_CODE = "privacy_version_code";
    private static String SP_PRIVACY = "privacy_agreed";
    /**
     * These static fields are shared by every instance and are overwritten on each check() call.
     */
    private static boolean isCheckPrivacy = false;

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    private static long versionCode = 0;
    private static long currentVersionCode = 0;

    /**
     * With the agreement stored and a stored version of 12, an installed version of 12 skips the
     * dialog. An installed version of 13 shows it again.
     */
    public void check() {
        currentVersionCode = AppVersion.getVersionCode(act);
        versionCode = (long) PrefsUtil.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) PrefsUtil.get(act, SP_PRIVACY, false);
        // The comparison is true only when the stored and installed version codes are equal.
        if (isCheckPrivacy && (versionCode != currentVersionCode) == false) {
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick();
        } else
            showPrivacy();
    }

    private PrivicyHelper.OnSweetClickListener mCancelClickListener;
    /**
     * The confirm callback is used both by the skip path in check() and by the agree button.
     */
    private PrivicyHelper.OnSweetClickListener mConfirmClickListener;

    public interface OnSweetClickListener {
        void onClick();

    }

    public PrivicyHelper setCancelClickListener(PrivicyHelper.OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(PrivicyHelper.OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void showPrivacy() {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 61));
        showPrivacy(true);
    }

    /**
     * The message and the two link texts are all resolved as string resources, and the dialog is
     * shown before its text and window size are set.
     */
    public void showPrivacy(boolean isCancelShowingSwitch) {
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 254));
        final PrivacyDialog dialog = new PrivacyDialog(act);
        TextView content = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 115)));
        TextView btnAgree = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 4)));
        TextView btnAgree2 = (TextView) dialog.findViewById(ResourceUtils.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 179)));

        dialog.show();

        String message = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 191)));
        final String userAgreement = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 244)));
        String privacyPolicy = act.getResources().getString(ResourceUtils.getStringId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 108)));

        // Both link texts must occur inside the message, because an index of -1 would make setSpan
        // throw. For "Read the Agreement and Policy", the agreement range is 9 to 18.
        int agreementIndex = message.indexOf(userAgreement);
        int privacyIndex = message.indexOf(privacyPolicy);
        SpannableString spannable = new SpannableString(message);
        spannable.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtils.getColorId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 33)))), agreementIndex, agreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceUtils.getColorId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 49)))), privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        final int fSize = 18;
        spannable.setSpan(new AbsoluteSizeSpan(fSize, true), agreementIndex, agreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(fSize, true), privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // These overrides do not call super, so the links get no underline and no default link
        // colour, leaving the ForegroundColorSpan colours visible.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AdManager.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agreementIndex, agreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AdManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what sends taps to the ClickableSpans, and the transparent
        // highlight hides the tap background.
        content.setHighlightColor(Color.TRANSPARENT);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannable);

        WindowManager m = (WindowManager) act.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 8));
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // On a 1080x1920 screen, the width is 864 and the vertical offset is -288.
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);     //设置生效

        // The confirm callback runs before the dismiss and before the agreement is saved.
        btnAgree2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                PrefsUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                PrefsUtil.put(act, SP_PRIVACY, true);
            }
        });

    }
}
