/*
 * Defines the wrapper contract that each analytics plugin or SDK adapter fills in. It covers
 * Application and Activity lifecycle hooks, custom events with a label, attribute maps or a
 * duration, game economy and level calls, and account sign-in and sign-off. Subclasses must
 * implement every abstract method. The optional hooks (page start and end, crash and real-time
 * uploads, account id, first launch, init callback and extra parameters) have empty bodies, so an
 * adapter overrides only those its SDK supports.
 */
package app.sdk.analytics;

import app.version.callback.ActionListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 统计服务提供者，为适配不同类型的数据插件或SDK，需要在此对其API进行二次封装
 */
public abstract class AnalyticsProvider {

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void crashUpload(String methodName, HashMap<String, Object> params) {
    }

    public void setAccountId(String xxwCrashed) {
    }

    public void setFirstLaunchEvent(Context context, List<String> isSaveUrl) {
    }

    public void realTimeUpload(String appKey, HashMap<String, Object> params) {
    }

    public void setDNAnalyticsInitCallBack(ActionListener listener) {
    }

    public abstract void applicationAttachBaseContext(@NonNull Application application);

    public abstract void applicationOnCreate(@NonNull Application application);

    /**
     * The boolean result goes back to the caller, and each subclass decides what it signals.
     */
    public abstract boolean init(@NonNull Context context);

    public abstract void onCreate(@NonNull Activity activity);

    public abstract void onResume(@NonNull Activity activity);

    public abstract void onPause(@NonNull Activity activity);

    public abstract void onDestroy(@NonNull Activity activity);

    public abstract void event(@NonNull Context context, @NonNull String eventId);

    /**
     * The label may be null, so implementations must handle an event sent without one.
     */
    public abstract void event(
            @NonNull Context context, @NonNull String eventId, @Nullable String label
    );

    public abstract void event(
            @NonNull Context context, @NonNull String eventId,
            @Nullable HashMap<String, String> attributes
    );

    /**
     * This is the same as the attribute-map event with an added integer duration, and the
     * attributes may still be null.
     */
    public abstract void eventValue(
            @NonNull Context context, @NonNull String eventId,
            @Nullable HashMap<String, String> attributes, int duration
    );

    public abstract void onActivityResult(
            @NonNull Activity activity, int requestCode, int resultCode,
            @Nullable Intent data
    );

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(String item, int amount, double price, int reason);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String client);

    public abstract void failLevel(String level, String isOtherConditions);

    /**
     * This overload records a coin amount with a reason code and no item, unlike the item form
     * above.
     */
    public abstract void bonus(double coin, int reason);

    public abstract void pay(double cash, double coin, int channel);

    /**
     * This pay overload adds an item, its quantity and its unit price to the cash amount and
     * channel.
     */
    public abstract void pay(double cash, String item, int amount, double price, int channel);

    public abstract void setPlayerLevel(int level);

    /**
     * It takes the live GL10 handle, so it can only be called where an OpenGL context exists.
     */
    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setDebugMode(boolean debug);

    public abstract void profileSignIn(@NonNull String provider);

    public abstract void profileSignIn(@NonNull String provider, @NonNull String ID);

    public abstract void profileSignOff();

    /**
     * This optional hook has an empty default, so a parameter map sent to an adapter that doesn't
     * override it is dropped.
     */
    public void trackCommonParameter(Map<String, Object> parameter) {
    }

    public void trackCustomParameter(String parameter) {
    }


}
