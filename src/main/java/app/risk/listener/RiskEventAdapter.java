/*
 * Abstract listener that subclasses implement to receive destroy, pause and resume, each with the
 * ad's AdInfo.
 */
package app.risk.listener;

import ad.manager.AdInfo;

public abstract class RiskEventAdapter extends RiskComponent {
    public abstract void onDestroy(AdInfo info);
    public abstract void onPause(AdInfo info);
    public abstract void onResume(AdInfo info);
}
