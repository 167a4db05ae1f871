/*
 * Service implementation that passes the finish listener straight to a static setter on the
 * channel class; nothing is stored here.
 */
package app.service.impl;

import app.ext.common.core.service.api.CacheManager;
import app.version.callback.FinishListener;

import com.razerdp.annotations.modules.ServiceImpl;
import com.welviza.SolarEngineChannel;

@ServiceImpl
public class CoreServiceImpl implements CacheManager {
    @Override
    public void setFinishCallback(FinishListener finishListener) {
        SolarEngineChannel.setFinishCallback(finishListener);
    }
}
