/*
 * Lazily gets and caches the device's OAID, VAID and an ID status code in one process-wide
 * instance. Callers set a context first, because the lookups read the stored context. On devices
 * whose manufacturer passes a fixed check, values come straight from DeviceInfoHelper. Elsewhere
 * getOaid and getVaid fall back to initSdk, which tries a vendor reader on a matching brand, then
 * the MdidSdkHelper callback, plus a listener registered with IdListenerRegistry. Those results
 * land in the oaid and vaid fields later, so an early getter call may return null and a later one
 * the filled value.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdListenerRegistry;
import com.vivo.mobilead.provider.DeviceInfoHelper;
import com.vivo.mobilead.deviceid.vendor.VendorIdReader;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class DeviceIdManager {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DeviceIdManager instance;

    private DeviceIdManager() {

    }

    /**
     * 单例模式
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /************************************* 公有方法  ******************************************/
    /**
     * 设置上下文对象
     */
    public void setContext(Context context) {
        // A null context, or one with no application context, is ignored, so any earlier stored
        // context stays in place.
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

    /**
     * 得到OaiId
     */
    private String oaid;

    public String getOaid() {
        // Only an empty cache triggers a lookup. Off the target manufacturer, initSdk runs at most
        // once, so later calls return whatever the callbacks have stored by then, possibly still
        // null.
        if (TextUtils.isEmpty(oaid)) {
            if (isTargetManufacturer()) {
                oaid = DeviceInfoHelper.getOaid(context);
            } else {
                initSdk(context);
            }
        }
        return oaid;
    }

    /**
     * 请求Oaid的同时也会获取Vaid
     */
    public void initSdk(Context context) {
        // initStarted is set before any work, so every later call returns here, including on API
        // 23 where nothing else is attempted.
        if (initStarted) {
            return;
        }
        try {
            initStarted = true;
            if (Build.VERSION.SDK_INT != 23) {
                if (isTargetBrand()) {
                    try {
                        // Class.forName throws if the class is absent, which skips the vendor
                        // read. Any failure here is swallowed and the SDK path is tried.
                        Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 218));
                        oaid = VendorIdReader.readOaid(context);
                    } catch (Throwable e) {
                    }
                    // A non-empty OAID from the vendor reader ends init early, so neither the SDK
                    // listener nor the registry callback is set up.
                    if (!TextUtils.isEmpty(oaid)) {
                        return;
                    }
                }
                try {
                    // If any of these classes is missing, the throw lands in the catch below, and
                    // only the registry callback is registered.
                    Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 4));
                    Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                    Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 32));
                    // A dynamic proxy implements IIdentifierListener, so any callback method is
                    // handled the same way: the supplier is taken as the only argument, or as the
                    // second of two.
                    InvocationHandler handler = new InvocationHandler() {
                        private void handleSupplier(Object object) {
                            if (object instanceof IdSupplier) {
                                IdSupplier idSupplier = (IdSupplier) object;
                                try {
                                    // A later callback overwrites both values, and a throw from
                                    // the supplier leaves them unchanged.
                                    oaid = idSupplier.getOAID();
                                    vaid = idSupplier.getVAID();
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (args != null) {
                                if (args.length == 1) {
                                    handleSupplier(args[0]);
                                } else if (args.length == 2) {
                                    handleSupplier(args[1]);
                                }
                            }
                            return null;
                        }
                    };
                    IIdentifierListener listener = (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, handler);
                    MdidSdkHelper.InitSdk(context, true, listener);
                } catch (Throwable t) {
                    VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 216));
                }
                // This runs whether or not the SDK path succeeded, and its onSuccess replaces the
                // cached OAID.
                IdListenerRegistry.register(context, callback);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 得到IdStatus
     */
    private int idStatus = -1;

    public int getIdStatus() {
        // -1 marks a status not yet queried. Off the target manufacturer it stays -1 and is
        // returned as is.
        if (idStatus == -1) {
            if (isTargetManufacturer()) {
                idStatus = checkIdStatus(context);
            }
        }
        return idStatus;
    }

    /**
     * 得到Vaid
     */
    private String vaid;
    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if (isTargetManufacturer()) {
                vaid = DeviceInfoHelper.getVaid(context);
            } else {
                initSdk(context);
            }
        }
        return vaid;
    }

    /************************************* 私有方法  ******************************************/
    private Context context;

    /**
     * Set by the registry callback: true on success, false on failure.
     */
    private boolean supported;

    private volatile boolean initStarted = false;

    /**
     * Callback given to IdListenerRegistry in initSdk. On success it stores the reported OAID in
     * the shared cache.
     */
    private IdCallback callback = new IdCallback() {
        @Override
        public void onFailed(Exception ex) {
            supported = false;
        }

        @Override
        public void onSuccess(String oaid) {
            supported = true;
            DeviceIdManager.this.oaid = oaid;
        }

    };

    /**
     * 查询ID状态
     */
    private int checkIdStatus(Context context) {
        //1、0 对应两种已知状态，其他情况或查询失败返回 2
        try {
            String trackType = DeviceInfoHelper.queryIdStatus(context);
            // equals is called on the fixed string, so a null trackType falls through to 2 instead
            // of throwing.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 135).equals(trackType)) {
                return 1;
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 190).equals(trackType)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception e) {
            return 2;
        }

    }

    /**
     * 判断品牌是否为目标品牌
     */
    private static boolean isTargetBrand() {
        String value = Build.BRAND;
        // The brand is compared ignoring case, and a null brand gives false.
        return Base64DecryptUtils.decrypt(new byte[]{}, 19).equalsIgnoreCase(value);
    }

    /**
     * 判断设备商是否为目标设备商
     */
    private static boolean isTargetManufacturer() {
        String value = Build.MANUFACTURER;
        // A null or empty manufacturer never counts as the target. Otherwise the lowercased name
        // matches if it contains the first fixed string or starts with the second.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 82))) {
            return true;
        } else
            return value.toLowerCase().startsWith(HexDecryptUtils.decrypt(new byte[]{}, 215));
    }
}
