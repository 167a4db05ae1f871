/*
 * Abstract listener for destroy, pause and resume; only its resume also receives the AdViewHost.
 */
package app.risk.listener;

import ad.manager.AdInfo;
import ad.manager.AdViewHost;

public abstract class RiskStateHandler extends RiskComponent {

    public abstract void onDestroy(AdInfo info);

    public abstract void onPause(AdInfo info);

    public abstract void onResume(AdInfo info, AdViewHost view);

}
