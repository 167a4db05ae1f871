package app.device;

import android.os.Build;

import app.message.bus.utils.device.DeviceInfoProvider;

/** Brand, model and OS of this device, read once at the event pipeline's start. */
public class DeviceInfo {
    public static DeviceInfo instance;

    public String brand = "";
    public String model = "";
    public int sdkInt;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void loadDeviceInfo() {
        DeviceInfoProvider provider = DeviceInfoProvider.create();
        brand = provider.getBrandName();
        model = provider.getModelName();
        sdkInt = Build.VERSION.SDK_INT;
    }
}
