/*
 * Abstract handler that dispatches an AdDataHolder together with a Callback2, which declares no
 * methods, and carries a public enabled flag.
 */
package app.risk.listener;

import ad.manager.AdDataHolder;

public abstract class RiskHandler {

    public interface Callback2 {
    }

    public boolean enabled;

    abstract public void dispatch(AdDataHolder val, Callback2 callback);

}
