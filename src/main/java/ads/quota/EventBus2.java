/*
 * Keeps one shared list of ErrorListener callbacks and forwards a NamedCount to each: a count of 0
 * or 2 calls onStart, any other count calls onError with -1 and the event name. Listeners are
 * added through the public copy-on-write list, so dispatch walks a snapshot even if the list
 * changes meanwhile.
 */
package ads.quota;

import app.model.NamedCount;
import app.version.callback.request.ErrorListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus2{

    public static EventBus2 instance = null;
    public CopyOnWriteArrayList<ErrorListener> listeners = new CopyOnWriteArrayList<ErrorListener>();

    /**
     * Builds the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static EventBus2 getInstance() {
        if(instance == null) {
            synchronized (EventBus2.class) {
                if(instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }


    public void onEvent(NamedCount mRetryEvent) {
    }

    public void dispatch(NamedCount mRetryEvent) {
        if(mRetryEvent == null) {
            return;
        }
        for (ErrorListener xCallback : listeners) {
            if(xCallback != null) {
                // Example: count 2 calls onStart, while count 1 or 3 calls onError(-1, name).
                if(mRetryEvent.count == 0 || mRetryEvent.count == 2) {
                    xCallback.onStart();
                } else {
                    xCallback.onError(-1, mRetryEvent.name);
                }
            }
        }
    }
}
