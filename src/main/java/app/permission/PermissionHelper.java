package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.ralmevio.dialog.ProtocolDialogActivity;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public class PermissionHelper {
    public PermissionCallback callback;
    public WeakReference<Context> contextRef;

    public static PermissionHelper instance = null;

    public PermissionHelper(Context context) {
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    public static void requestPermission(@NonNull Activity activity, int requestCode, @NonNull PermissionCallback callback) {
        if (!getInstance(activity).isFlagSet()) {
            getInstance(activity).callback = callback;
            Intent intent = new Intent(activity, ProtocolDialogActivity.class);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 153), requestCode);
            activity.startActivity(intent);
        } else {
            callback.onAgreed();
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.density * dpValue + 0.5f);
    }

    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    public void setFlag() {
        if (null != contextRef.get()){
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 25), Context.MODE_PRIVATE).edit();
            editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 149), true);
            editor.commit();
        }
    }

    public void clearFlag() {
        if (null != contextRef.get()){
            SharedPreferences.Editor editor = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 89), Context.MODE_PRIVATE).edit();
            editor.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 172), false);
            editor.commit();
        }
    }

    public boolean isFlagSet() {
        if (null != contextRef.get()){
            SharedPreferences spf = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 78), Context.MODE_PRIVATE);
            return spf.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 255), false);
        }else {
            return false;
        }
    }
}
