/*
 * Callback contract through which callers receive AdEvent instances, one per onEvent call.
 */
package ad.event.model;

public interface AdEventListener {


    public abstract void onEvent(AdEvent adevent);
}
