/*
 * Abstract listener that reports named events and receives start, resume and pause; unlike the
 * other listeners it holds a RiskHandler, and its pause takes no AdInfo.
 */
package app.risk.listener;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;

public abstract class RiskEventBase extends RiskComponent {

    /**
     * Public and not assigned in this class, so whoever uses it must set it first.
     */
    public RiskHandler handler;

    public abstract void reportEvent(String eventName, String eventId, String eventScene, String extraInfo);

    public abstract void onStart(AdInfo info, AdViewHost viewHost);

    public abstract void onResume(AdInfo info);

    public abstract void onPause();

}
