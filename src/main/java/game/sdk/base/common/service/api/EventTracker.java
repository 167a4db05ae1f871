/*
 * Interface to an event-tracking service, with hooks for the Application attach and create steps,
 * an init step, activity create, resume and pause, and uploads of crash data and named events with
 * attribute maps.
 */
package game.sdk.base.common.service.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

public interface EventTracker {
    void applicationAttachBaseContext2(Application application, Context newBase);

    void applicationOnCreate2(Application application);

    void init4(Context context);

    void ensureInstance();

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void crashUpload2(String uploadKey, HashMap<String, Object> attributes);

    void event2(Context context, String eventId, HashMap<String, String> attributes);
}
