/*
 * Interface to a statistics service with app-start, debug-mode and SDK-init hooks.
 */
package game.sdk.base.common.service.api;

public interface StatsService {
    void onAppStart();

    void setDebugMode(boolean debug);

    void onSdkInit();
}
