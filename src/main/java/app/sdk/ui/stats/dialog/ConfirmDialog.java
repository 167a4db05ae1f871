/*
 * Shows a confirmation dialog that cannot be cancelled. Every constructor inflates the same layout
 * through buildView. Tapping the button stores a boolean preference as true, reports a device
 * event through AnalyticsTracker, and then dismisses the dialog. Back presses and outside touches
 * are disabled, so within this class the button is the only way to close it.
 */
package app.sdk.ui.stats.dialog;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.PrefsHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.hw.wdps.vivo.R;
import com.tracking.AnalyticsTracker;

public class ConfirmDialog extends Dialog {

  public ConfirmDialog(@NonNull Context context) {
    super(context);
    buildView();
  }

  public ConfirmDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    buildView();
  }

  public ConfirmDialog(
      @NonNull Context context, boolean cancelable,
      @Nullable DialogInterface.OnCancelListener cancelListener
  ) {
    super(context, cancelable, cancelListener);
    buildView();
  }

  /**
   * Each constructor calls this after super, and calling it again would inflate and set a fresh
   * content view.
   */
  public void buildView() {
    View view =
        LayoutInflater.from(getContext()).inflate(R.layout.fez, null);
    view.findViewById(R.id.o00).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The flag is written before the event is sent and the dialog is dismissed.
        PrefsHelper.putBoolean2(Base64DecryptUtils.decrypt(new byte[]{}, 145),
            Base64DecryptUtils.decrypt(new byte[]{}, 115), true);
        String event = HexDecryptUtils.decrypt(new byte[]{}, 90);
        AnalyticsTracker.trackDeviceEvent(event);
        dismiss();
      }
    });
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    setContentView(view);
  }
}
