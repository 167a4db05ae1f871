/*
 * A lazily created singleton that initializes the vivo ad SDK once with the given media id, after
 * enabling AdManager2 and setting its layout mode to 1. The SDK reports the result asynchronously.
 * Success, or failure code 402133, sets initSuccess, records initTime and calls the registered
 * InitCallback2. The callback must be set before the result arrives, because it is not called
 * again later.
 */
package app.ad.core;

import ad.manager.AdManager2;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import android.app.Application;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.GalbeTecManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.lang.reflect.Field;

public class AdSdkInitializer {
    private static AdSdkInitializer instance;

    /**
     * Wall-clock milliseconds at which init was accepted. It stays 0 until then.
     */
    private long initTime;
    /**
     * Set before the SDK answers, so any later call returns early, even if init fails.
     */
    private boolean inited = false;
    private boolean initSuccess = false;

    private InitCallback2 initCallback;

    /**
     * Creates the instance on first call, with no synchronization.
     */
    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }

        return instance;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(Application application, String appId) {
        if (inited) {
            return;
        }

        // Rejected arguments leave inited false, so a later call can still initialize. An appId
        // must have at least two characters.
        if (application == null || appId == null || appId.length() < 2) {
            return;
        }

        inited = true;
        AdManager2.getManager().setAdEnabled(true);
        AdManager2.getManager().setLayoutMode(1);
        // An empty subclass, so every VCustomController default applies.
        VCustomController customController = new VCustomController() {
        };
        VAdConfig config = new VAdConfig.Builder().setMediaId(appId).setDebug(true).setCustomController(customController).build();
        GalbeTecManager.getInstance().init(application, config, new VInitCallback() {
            @Override
            public void failed(@NonNull VivoAdError errorCode) {
                Logger.logDebugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 131) + errorCode.toString());

                // Only this failure code is counted as initialized. Any other failure leaves
                // initSuccess false and never calls the callback.
                if (errorCode.getCode() == 402133) {
                    initSuccess = true;
                    initTime = System.currentTimeMillis();

                    if (initCallback != null) {
                        initCallback.onInitFinished();
                    }
                }
            }

            @Override
            public void suceess() {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 9));

                initSuccess = true;
                initTime = System.currentTimeMillis();

                if (initCallback != null) {
                    initCallback.onInitFinished();
                }

                // After the callback runs, reflection sets a static field of the named class to
                // TRUE, then looks up and logs another field. Any of the three caught errors is
                // printed and ignored, so initSuccess stays true.
                Class temp = null;
                try {
                    temp = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 191));
                    Field field = temp.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 49));
                    field.setAccessible(true);
                    field.set(null, Boolean.TRUE);

                    Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 101));
                    field = temp.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 72));
                    Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 96) + field);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitCallback(InitCallback2 initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * Implemented by the caller and passed to setInitCallback. It is invoked once init counts as
     * successful.
     */
    public interface InitCallback2 {
        void onInitFinished();
    }

}
