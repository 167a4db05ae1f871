/*
 * Implements StatsService by forwarding each call to the PopupManager singleton, and the class
 * keeps no state.
 */
package app.sdk.ui.stats.service;

import game.sdk.base.common.service.api.StatsService;
import app.dialog.popup.PopupManager;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

@ServiceImpl
public class StatsServiceImpl implements StatsService {

    @Override
    public void onAppStart() {
        PopupManager.getInstance().onAppStart();
    }

    @Override
    public void setDebugMode(boolean debug) {
        PopupManager.getInstance().setDebugMode(debug);
    }

    @Override
    public void onSdkInit() {
        // On API levels below 17 this does nothing, so PopupManager never receives the SDK-init
        // signal on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            PopupManager.getInstance().onSdkInit();
        }

    }

}
