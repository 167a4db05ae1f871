/*
 * Abstract listener for the full create, start, resume, pause, stop and destroy sequence, each
 * carrying AdInfo; it declares the same six methods as RiskEventDispatcher.
 */
package app.risk.listener;

import ad.manager.AdInfo;

public abstract class RiskEventHandler extends RiskComponent {
    public abstract void onCreate(AdInfo info);
    public abstract void onDestroy(AdInfo info);
    public abstract void onPause(AdInfo info);
    public abstract void onResume(AdInfo info);
    public abstract void onStart(AdInfo info);
    public abstract void onStop(AdInfo info);
}
