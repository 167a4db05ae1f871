/*
 * Defines the contract an analytics backend implements: init reports success as a boolean, the
 * lifecycle hooks take an Activity, and the pay and event overloads record purchases and named
 * events with or without parameters.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsAdapter {
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    public abstract void pay(double money, String productId, int productCount, double productPrice, int goodCount);

    public abstract void pay(double money, double productPrice, int productCount);

    public abstract void event(Context context, String eventId);

    /**
     * This is the only member with a body, so subclasses may leave it out; the default ignores the
     * context, the event id and the parameter map.
     */
    public void trackEvent(Context context, String eventId, HashMap<String, String> paramMap) {

    }

    public abstract void event(Context context, String eventId, HashMap<String, String> paramMap);

    public abstract void event(Context context, String eventId, String paramMap);


}
