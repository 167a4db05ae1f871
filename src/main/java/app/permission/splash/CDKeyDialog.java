/*
 * Shows a dialog where the user types a code and passes it to a listener. onCreate inflates the
 * layout, wires the submit and close images to onClick, then sizes the window. onClick fades the
 * tapped view in, then either hands non-empty text to the listener or dismisses the dialog.
 */
package app.permission.splash;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;

public class CDKeyDialog extends Dialog implements View.OnClickListener {
    public ImageView closeButton;
    public EditText codeInput;
    public LayoutInflater inflater;
    public CDKeyListener listener;
    public ImageView submitButton;

    public interface CDKeyListener {
        void startUseCDKey(String str);
    }

    /**
     * The int is passed to Dialog as its theme resource.
     */
    public CDKeyDialog(@NonNull Context context, int i) {
        super(context, i);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        // Inflating with a null parent leaves the root without layout params from a parent, so the
        // width comes from setWidthRatio instead.
        this.inflater = (LayoutInflater) context.getSystemService(HexDecryptUtils.decrypt(new byte[0], 95));
        ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.lqr, null);
        this.closeButton = (ImageView) viewGroup.findViewById(R.id.e91);
        this.codeInput = (EditText) viewGroup.findViewById(R.id.een);
        this.submitButton = (ImageView) viewGroup.findViewById(R.id.w1m);
        this.submitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        setContentView(viewGroup);
        // The transparent window background means only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(CDKeyListener cDKeyListener) {
        this.listener = cDKeyListener;
    }

    @Override
    public void onClick(View view) {
        // The fade runs on every tap, close included, before the id is checked.
        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
        if (view.getId() == R.id.w1m) {
            String obj = this.codeInput.getText().toString();
            // Empty text shows a short toast (duration 0 is Toast.LENGTH_SHORT) and keeps the
            // dialog open. Non-empty text goes to the listener without dismissing the dialog, and
            // with no listener set it is dropped.
            if (TextUtils.isEmpty(obj)) {
                Toast.makeText(getContext(), Base64DecryptUtils.decrypt(new byte[0], 220), 0).show();
                return;
            } else if (this.listener != null) {
                this.listener.startUseCDKey(obj);
                return;
            } else {
                return;
            }
        }
        if (view.getId() == R.id.e91) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        // This is called after initViews has set the content view, so the sizing applies to the
        // inflated layout.
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void setWidthRatio(float f) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.height = -2;
        // The width is f times the screen width, so 0.9 on a 1080-pixel-wide display gives 972.
        // The height of -2 is WRAP_CONTENT.
        attributes.width = (int) (((double) f) * ((double) getContext().getResources().getDisplayMetrics().widthPixels));
        window.setAttributes(attributes);
    }
}
