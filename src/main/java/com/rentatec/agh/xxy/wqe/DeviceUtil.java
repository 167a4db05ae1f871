/*
 * Static helpers that read device and display facts from an Android Context or the platform:
 * screen and window pixel sizes, orientation, telephony and settings identifiers, brand and model,
 * a formatted hardware address and system properties. Most methods catch failures and fall back to
 * an empty string, a zero size or a decoded default instead of throwing. getMacAddress relies on
 * getLocalIpAddress to choose the network interface, and the one-argument readBuildProperty
 * delegates to the two-argument one.
 */
package com.rentatec.agh.xxy.wqe;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.IntPair;
import app.message.bus.utils.device.DeviceInfoProvider;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceUtil
{
    public static IntPair getScreenSize(Context context) {
        // A null context yields a 0 by 0 pair instead of an exception.
        if( context == null )
            return new IntPair( 0,0 );
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return new IntPair(width,height);
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        int androidVer = android.os.Build.VERSION.SDK_INT;
        String did = "";
        // Only API 28 and lower are queried; on newer levels, or when the checked permission is
        // not granted, the empty string is returned.
        if (androidVer <= 28) {
            if (ContextCompat.checkSelfPermission(context, Base64DecryptUtils.decrypt(new byte[]{},0xdf)) != PackageManager.PERMISSION_GRANTED) {
            } else {
                try{
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},0xec));
                    if (tm.getDeviceId() != null) {
                        did = tm.getDeviceId();
                    }

                    // Below API 26 the device id read above is kept; from 26 on it is replaced by
                    // the IMEI, or by the MEID when the IMEI is null, so the result can be null.
                    if (androidVer < Build.VERSION_CODES.O) {
                        if (tm.getDeviceId() != null) {
                            did = tm.getDeviceId();
                        }
                    }
                    else {
                        if (tm.getImei() != null) {
                            did = tm.getImei();
                        } else {
                            did = tm.getMeid();
                        }
                    }
                } catch (Exception ex) {

                }

            }
        }
        // Any exception inside the try is swallowed, so whatever value was set before it is
        // returned.
        return did;
    }

    public static boolean isLandscape(Context context) {
        // Any exception, including one from a null context, reports not landscape rather than
        // throwing.
        try {
            if( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static IntPair getWindowSize(Context context)
    {
        IntPair result = new IntPair(0,0);
        // An Activity reports its window's visible display frame, which can be smaller than the
        // display; other contexts fall back to the default display's metrics, and a null window
        // service leaves 0 by 0.
        if( context instanceof Activity) {
            Rect frame = new Rect();
            Activity atv = (Activity) context;
            atv.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            result = new IntPair( frame.width(),frame.height() );
        }
        else
        {
            WindowManager wm = (WindowManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{},0x82));
            if( wm != null)
            {
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics( outMetrics );

                result = new IntPair( outMetrics.widthPixels,outMetrics.heightPixels );
            }
        }

        return result;
    }

    public static Rect getVisibleFrame(Activity activity) {
        return null;
    }

    public static boolean isActivityReady(Activity busyAtv) {
        return true;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Reads a Settings.Secure value under a decoded key; the resolver lookup returns null when
        // the key is absent.
        return Settings.Secure.getString(context.getContentResolver(), HexDecryptUtils.decrypt(new byte[]{},0x18));
    }

    public static String getDeviceSerial() {
        DeviceInfoProvider dip = DeviceInfoProvider.create();
        // Joins the brand and model names with a decoded separator; no hardware serial is read.
        String serial = dip.getBrandName() + Base64DecryptUtils.decrypt(new byte[]{},0xad) + dip.getModelName();
        return serial;
    }

    public static String getMacAddress() {
        // This decoded default is returned unchanged when any step fails, for example when no
        // suitable address is found or the interface has no hardware address.
        String strMacAddr = Base64DecryptUtils.decrypt(new byte[]{},0x8f);
        try {
            byte[] mac = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buffer.append(':');
                }
                String hex = Integer.toHexString(mac[i] & 0xFF);
                // Pads single-digit bytes: 0x0A gives "a", and 0 + "a" concatenates to "0a", so
                // each byte prints as two hex digits before the final upper-casing, giving forms
                // such as 0A:1B.
                buffer.append(hex.length() == 1 ? 0 + hex : hex);
            }
            strMacAddr = buffer.toString().toUpperCase();
        } catch (Exception e) {

        }
        return strMacAddr;
    }

    // Returns the first non-loopback address whose host string passes the filter, or null.
    public static InetAddress getLocalIpAddress() {
        InetAddress local = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    local = enumIpAddr.nextElement();
                    if (!local.isLoopbackAddress() && !local.getHostAddress().contains(Base64DecryptUtils.decrypt(new byte[]{},118))) {
                        return local;
                    } else {
                        // Reset so that, if no address passes, the method ends with null rather
                        // than the last rejected address.
                        local = null;
                    }
                }
            }
        }
        catch (SocketException ex)
        {
            // A failure to enumerate interfaces is only logged, and null is returned.
            ex.printStackTrace();
        }
        return local;
    }

    public static String readBuildProperty(String key) {
        // Uses the empty string as the fallback.
        return readBuildProperty(key, "");
    }

    // Reads a system property through a hidden static method looked up reflectively on Build.
    public static String readBuildProperty(String key, String def) {
        String FUNC = Base64DecryptUtils.decrypt(new byte[]{},0x80);
        String ret = def;
        try {
            Class<?> clazz = Build.class;
            Method method = clazz.getDeclaredMethod(FUNC, String.class);
            method.setAccessible(true);
            // The method is static, so the receiver is null; whatever it returns, null included,
            // replaces def, while any Throwable from the lookup or the call keeps def.
            ret = (String)method.invoke( null,key );
        } catch ( Throwable ex) {
        }
        return ret;
    }

    public static String getChannel(Context context)
    {
        // Picks one of two decoded values depending on whether the context counts as a large
        // screen.
        if( DeviceUtils.isLargeScreen( context ) )
            return Base64DecryptUtils.decrypt(new byte[]{},0x25);
        return HexDecryptUtils.decrypt(new byte[]{},0xa2);
    }
}
