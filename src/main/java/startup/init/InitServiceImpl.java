/*
 * Exposes InitManager through the DeferredStarter service contract, which forwards the completion
 * callback and the start request. setFinishCallback must come before initialize, or the immediate
 * stage-1 completion finds no listener.
 */
package startup.init;

import app.permission.lib.core.service.api.DeferredStarter;
import app.version.callback.CompleteListener;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class InitServiceImpl implements DeferredStarter {
    @Override
    public void attachApplication(Application application) {
    }

    @Override
    public void setFinishCallback(final CompleteListener listener) {
        // Wraps the listener so that a null listener is tolerated when completion fires.
        InitManager.sharedInstance().setFinishListener(new InitManager.FinishListener() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    @Override
    public void initialize(Context context) {
        InitManager.sharedInstance().init();
    }
}
