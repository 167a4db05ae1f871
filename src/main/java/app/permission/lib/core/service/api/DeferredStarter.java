/*
 * A module whose real start waits for consent. attachApplication runs at attachBaseContext, then
 * setFinishCallback is called before initialize.
 */
package app.permission.lib.core.service.api;

import app.version.callback.CompleteListener;

import android.app.Application;
import android.content.Context;

public interface DeferredStarter {
    void attachApplication(Application application);

    void setFinishCallback(CompleteListener listener);

    void initialize(Context context);
}
