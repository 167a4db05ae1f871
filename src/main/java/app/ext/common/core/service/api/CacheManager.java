/*
 * Contract for passing a FinishListener to an implementation.
 */
package app.ext.common.core.service.api;

import app.version.callback.FinishListener;

public interface CacheManager {
    void setFinishCallback(FinishListener finishListener);
}
