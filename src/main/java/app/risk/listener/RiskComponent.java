/*
 * Common base for the risk listener types; initialize takes an app id and does nothing here.
 */
package app.risk.listener;

public class RiskComponent {

    public void initialize(int appId) {
    }

}
