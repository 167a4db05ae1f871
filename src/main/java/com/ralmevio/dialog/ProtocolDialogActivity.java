/*
 * Shows a consent screen for the user agreement, privacy policy and, when a notice is configured,
 * a child privacy policy. onCreate builds the screen from SplashAdManager settings, then onClick
 * routes the close, agree and disagree buttons by their view tags. Agreeing or rejecting is
 * reported through the PermissionHelper callback before the activity finishes. The agreement flag
 * from RemoteConfig decides whether closing or disagreeing goes straight to rejection or first
 * opens a confirm dialog built by createMyDialog. After agreeing, an age-limit dialog may follow
 * on whatever activity is current once a delay has passed.
 */
package com.ralmevio.dialog;

import app.permission.PermissionHelper;
import ui.dialog.SizedDialog;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.HandlerUtils;
import app.permission.splash.StoreHelper;
import app.network.RemoteConfig;
import app.sdk.boot.lifecycle.HttpClient;
import app.sdk.boot.lifecycle.SdkManager;
import app.config.xml.SplashAdManager;
import app.toast.DensityUtils2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

/**
 * Back presses and touches are swallowed, so the buttons are the only way to leave.
 */
public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 78);

    /**
     * Delay in milliseconds before the age-limit dialog is shown after agreeing.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    private Button closeBtn;
    private Button positiveBtn;
    private Button nagativeBtn;

    private View rootView = null;
    /**
     * Taken from SplashAdManager.getTimeout() in onCreate. Values 1 to 3 pick the age tip image,
     * and the same value is passed to resolveButtonLabel when that image is tapped.
     */
    public int flag = 0;
    private ImageView ageAppropriateTips;

    private Dialog cancelDialog;

    /**
     * Read from the launch intent with a default of 0. The link spans read it at click time and
     * pass it to the RemoteConfig open methods.
     */
    public int companyIndex = 0;
    /**
     * Kept in a field so the button listener inside showAgeDialog can cancel the dialog it belongs
     * to.
     */
    private Dialog mLimitDialog;

    /**
     * Rejection path: clears the PermissionHelper flag, calls onRejected only when a callback is
     * registered, then ends this activity.
     */
    private void closeDialog() {
        PermissionHelper.getInstance(this).clearFlag();
        if (PermissionHelper.getInstance(this).callback != null) {
            PermissionHelper.getInstance(this).callback.onRejected();
        }
        finish();
    }

    /**
     * Builds the confirm dialog used by showCancelDialog, with the same linked terms text in the
     * shorter type 1 layout. A listener is attached only when it is non-null, so a null one leaves
     * that control with no handler.
     */
    private Dialog createMyDialog(Context context, String layout, String okStr, String cancelStr, View.OnClickListener okListener, View.OnClickListener cancelListener, View.OnClickListener colseListener) {
        Dialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.dzo, R.style.nkk);
        dialog.setContentView(R.layout.dzo);

        TextView textView = (TextView) dialog.findViewById(R.id.txy);
        Button btn_positive = (Button) dialog.findViewById(R.id.btn_positive);
        Button btn_negative = (Button) dialog.findViewById(R.id.btn_negative);
        AppCompatImageView mCloseImageView = (AppCompatImageView) dialog.findViewById(R.id.nbk);

        // 条款链接着色并可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        btn_positive.setText(okStr);
        btn_negative.setText(cancelStr);
        if (okListener != null) {
            btn_positive.setOnClickListener(okListener);
        }
        if (cancelListener != null) {
            btn_negative.setOnClickListener(cancelListener);
        }
        if (colseListener != null) {
            mCloseImageView.setOnClickListener(colseListener);
        }
        return dialog;
    }

    /**
     * Builds the terms text with coloured, clickable ranges. Type 0 is used for the main screen
     * and type 1 for the confirm dialog. An empty notice selects a text with two links, and a
     * non-empty one selects a text with a third child-policy link.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String temp_noice = SplashAdManager.getInstance().getNotice();
        String tip = TextUtils.isEmpty(temp_noice) ? getResources().getString(R.string.aml) : getResources().getString(R.string.lpe);
        // These offsets are fixed and must match the chosen string resource. setSpan throws
        // IndexOutOfBoundsException if a range runs past the text's length.
        int startIndexCOPPA = 21;
        int endIndexCOPPA = 29;
        int s1startIndex = 7;
        int s1endIndex = 13;
        int s2startIndex = 14;
        int s2endIndex = 20;
        if (type == 1) {
            tip = TextUtils.isEmpty(temp_noice) ? getResources().getString(R.string.c_6) : getResources().getString(R.string.lh_);

            startIndexCOPPA = 12;
            endIndexCOPPA = 18;
            s1startIndex = 2;
            s1endIndex = 6;
            s2startIndex = 7;
            s2endIndex = 11;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(tip);
        if (TextUtils.isEmpty(temp_noice)) {
            // The end expression s1startIndex + s1endIndex - s1startIndex simplifies to
            // s1endIndex. For type 0 the first range is therefore 7 to 13, six characters.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 165))), s1startIndex, s1startIndex + s1endIndex - s1startIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 226))), s2startIndex, s2startIndex + s2endIndex - s2startIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 27))), s1startIndex, s1startIndex + s1endIndex - s1startIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 203))), s2startIndex, s2startIndex + s2endIndex - s2startIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // This third colour range is only set when a notice exists, matching the child-policy
            // link added below.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 73))), startIndexCOPPA, startIndexCOPPA + endIndexCOPPA - startIndexCOPPA, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // First link: reports the event, then opens the user agreement for companyIndex.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                HttpClient.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 231));
                RemoteConfig.getInstance().openUserAgreement(ProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 195)));
                // The link colour is set in updateDrawState and the default underline is removed.
                ds.setUnderlineText(false);
            }
        }, s1startIndex, s1startIndex + s1endIndex - s1startIndex, 0);
        // Second link: opens the privacy policy, then reports the event, the reverse of the first
        // link's order.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                RemoteConfig.getInstance().openPrivacyPolicy(ProtocolDialogActivity.this, companyIndex);
                HttpClient.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 12));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 38)));
                ds.setUnderlineText(false);
            }
        }, s2startIndex, s2startIndex + s2endIndex - s2startIndex, 0);
        // With type 0 the child-policy link covers 21 to 29, and with type 1 it covers 12 to 18.
        if (!TextUtils.isEmpty(temp_noice)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    RemoteConfig.getInstance().openChildPrivacyPolicy(ProtocolDialogActivity.this, companyIndex);
                    HttpClient.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 85));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 131)));
                    ds.setUnderlineText(false);
                }
            }, startIndexCOPPA, startIndexCOPPA + endIndexCOPPA - startIndexCOPPA, 0);
        }

        return ssb;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Covers API 26 and 27 only. With targetSdkVersion 28 or higher on those devices the
        // orientation request is skipped and only logged.
        boolean isAndroid8Devices = Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28;
        if (getApplicationInfo().targetSdkVersion >= 28 && isAndroid8Devices) {
            Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 22), HexDecryptUtils.decrypt(new byte[]{}, 114));
        } else {
            // The requested orientation and the window setup both run before super.onCreate.
            setRequestedOrientation(SplashAdManager.getInstance().getAdCount());
        }

        SplashAdManager.getInstance().setupWindow(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.gy6);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width and
        // wraps its height.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
        TextView tvSub3 = (TextView) findViewById(R.id.msu);
        TextView tvSub1 = (TextView) findViewById(R.id.z9x);
        TextView tvSub2 = (TextView) findViewById(R.id.xdl);
        // All three sub-lines start hidden. Each is shown only if some keyword entry contains its
        // match string. A null or empty keywords array shows just tvSub1.
        tvSub3.setVisibility(View.GONE);
        tvSub1.setVisibility(View.GONE);
        tvSub2.setVisibility(View.GONE);
        String[] keywordsArray = SplashAdManager.getInstance().getKeywords();
        if (keywordsArray != null && keywordsArray.length > 0) {
            // getKeywords() is called again on every iteration. A single entry can reveal more
            // than one line.
            for (int i = 0; i < SplashAdManager.getInstance().getKeywords().length; i++) {
                String keywords = SplashAdManager.getInstance().getKeywords()[i];
                if (keywords.contains(HexDecryptUtils.decrypt(new byte[]{}, 167))) {
                    tvSub1.setVisibility(View.VISIBLE);
                    tvSub1.setText(getResources().getString(R.string.e0m) + getResources().getString(R.string.nqa));
                }
                if (keywords.contains(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                    tvSub3.setVisibility(View.VISIBLE);
                    tvSub3.setText(getResources().getString(R.string.zgk) + getResources().getString(R.string.lx6));
                }
                if (keywords.contains(Base64DecryptUtils.decrypt(new byte[]{}, 25))) {
                    tvSub2.setVisibility(View.VISIBLE);
                    tvSub2.setText(getResources().getString(R.string.i7n) + getResources().getString(R.string.ob8));
                }
            }
        } else {
            tvSub1.setVisibility(View.VISIBLE);
            tvSub1.setText(getResources().getString(R.string.e0m) + getResources().getString(R.string.nqa));
        }

        Intent intent = getIntent();
        companyIndex = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 2), 0);
        TextView mDialogContent = (TextView) findViewById(R.id.ydx);
        // LinkMovementMethod is needed for the ClickableSpans in the text to receive taps.
        mDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        mDialogContent.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = ((Button) findViewById(R.id.ikc));
        // The tags 1 (close), 2 (agree) and 3 (disagree) are what onClick switches on.
        // ageAppropriateTips gets no tag, so its clicks take the id branch.
        closeBtn.setTag(1);
        nagativeBtn = ((Button) findViewById(R.id.xc_));
        nagativeBtn.setTag(3);
        positiveBtn = ((Button) findViewById(R.id.s25));
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.c49);
        Logger.logDebugMessage(HexDecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 59) + SplashAdManager.getInstance().getTimeout());
        flag = SplashAdManager.getInstance().getTimeout();
        // Values 1, 2 and 3 show different images. Any other value hides the tip, and tapping a
        // hidden view does nothing.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.omj));
                break;

            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.d_r));
                break;

            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.oev));
                break;

            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The disagree button is only visible for flags 4, 5 and 6, and -1 counts as 6.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4 || agreementFlag == 5 || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        StoreHelper.attach(this);
        HttpClient.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 114));
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            // The tags are stored as boxed Integers, so this unboxing cast works for all three
            // buttons.
            int tag = (int) view.getTag();
            switch (tag) {
                case 1://关闭
                    HttpClient.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 199));
                    // This local shadows the field flag, so the field used for the age tip is left
                    // unchanged.
                    int flag = getAgreementFlag();
                    // Close opens a confirm dialog for 2, 3, 5 and 6, and rejects at once for
                    // other flags. Example: a flag of -1 becomes 6, so a confirm dialog opens.
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }

                    break;
                case 2://同意
                    HttpClient.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 45));
                    // Consent is recorded and reported before finishing, even if no callback is
                    // registered.
                    PermissionHelper.getInstance(this).setFlag();
                    if (PermissionHelper.getInstance(this).callback != null) {
                        PermissionHelper.getInstance(this).callback.onAgreed();
                    }

                    if (enableEighteenAgeLimit()) {
                        // The runnable asks SdkManager for the current activity when it runs,
                        // because this activity has already finished by then. showAgeDialog
                        // ignores a null activity.
                        HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkManager.getSdk().getCurrentActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }

                    finish();
                    break;
                case 3://不同意取消
                    HttpClient.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 247));
                    int agreementFlag = getAgreementFlag();
                    // Disagree asks for confirmation only for flags 5 and 6. Flag 4 rejects at
                    // once.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (view.getId() == R.id.c49) {
            String url = SplashAdManager.getInstance().resolveButtonLabel(this, flag);
            if (!TextUtils.isEmpty(url)) {
                // An empty or null label skips the dialog.
                SplashAdManager.getInstance().showDialog(this, url);
            }
        }
    }

    /**
     * True only when the extra, lower-cased, equals the expected string. A missing or empty value
     * gives false.
     */
    private boolean enableEighteenAgeLimit() {
        String value = SplashAdManager.getInstance().getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 3));

        if (TextUtils.isEmpty(value)) {
            return false;
        }

        return value.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 180));
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so the button inside it is the
     * only way to close it.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }

        mLimitDialog = new Dialog(context, R.style.t47);
        View view = LayoutInflater.from(context).inflate(R.layout.q7u, null);
        TextView mTvYes = view.findViewById(R.id.ca_);
        mTvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(view);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed at 300 dp converted to pixels, and the height wraps its content.
        lp.width = DensityUtils2.dpToPx(context, 300.0F);
        lp.height = -2;
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }

    /**
     * Hides the main screen and shows a confirm dialog. Its OK button repeats the agree path, its
     * cancel button may reject, and its close icon returns to the main screen.
     */
    private void showCancelDialog(final int agreementFlag) {
        HttpClient.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 0));
        cancelDialog = createMyDialog(this, "", getString(R.string.uyl), getString(R.string.a4), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpClient.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 185));
                cancelDialog.cancel();
                PermissionHelper.getInstance(ProtocolDialogActivity.this).setFlag();
                if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                    PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.onAgreed();
                }

                if (enableEighteenAgeLimit()) {
                    HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAgeDialog(SdkManager.getSdk().getCurrentActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }

                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpClient.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                // For flags 3 and 6 cancelling here rejects outright, while other flags restore
                // the main screen. Example: flag 2 opens this dialog from close, and cancel brings
                // the consent screen back.
                if (agreementFlag == 3 || agreementFlag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpClient.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 248));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Back and outside touches cannot dismiss this dialog. Any exit therefore goes through a
        // handler that either restores rootView or finishes.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // INVISIBLE hides the main content but keeps its layout space, so restoring it later does
        // not resize the window.
        rootView.setVisibility(View.INVISIBLE);
    }

    private int getAgreementFlag() {
        // Read fresh on every call, so the value used on a click can differ from the one used in
        // onCreate.
        int flag = RemoteConfig.getInstance().getResultCode();
        // -1 按 6 处理
        return flag == -1 ? 6 : flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the key never closes the screen without a choice being made.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches on the activity unconsumed.
        return false;
    }
}
