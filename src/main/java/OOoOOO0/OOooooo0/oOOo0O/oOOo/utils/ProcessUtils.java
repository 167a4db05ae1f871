/*
 * Finds the name of the running process and compares it with the package name to decide whether
 * the code runs in the main process. getProcessName tries three sources in order: reflection on a
 * framework class, a fixed file path, and then the ActivityManager process list. It moves to the
 * next source only when the previous one returns an empty string.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    
    public static boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();               // 应用包名
        String currProcName = getProcessName(context); // 当前进程名称
        // True only when the resolved name exactly equals the package name and is not empty.
        return pkgName.equals(currProcName) && (currProcName.length() > 0);
    }
    
    public static String getCurrentProcessName(Context context){
        // Matches the current pid against the running-process list. Returns an empty string when
        // the list is null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 245));
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = mActivityManager.getRunningAppProcesses();
        if (appProcessInfoList == null){
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList){
            if (appProcess.pid == pid){
                return appProcess.processName;
            }
        }
        return "";
    }
    
    /**
     * 获取当前进程名称
     *
     * @param context
     */
    public static String getProcessName(Context context) {
        String resultName = getProcessNameFromReflection(context);
        if (resultName.isEmpty()) {
            resultName = readProcessNameFromFile();
            if (resultName.isEmpty()) {
                resultName = getCurrentProcessName(context);
            }
        }
        
        return resultName;
    }
    
    /**
     * 从文件中读取进程名称。
     */
    public static String readProcessNameFromFile() {
        String path = HexDecryptUtils.decrypt(new byte[]{}, 199);
        FileInputStream cmdlineInput = null;
        try {
            cmdlineInput = new FileInputStream(path);
            byte[] sBytes = new byte[256];
            int length = 0;
            int ch;
            // Stops at the first zero byte, at end of stream (read returns -1), or after 256
            // bytes, whichever comes first.
            while ((ch = cmdlineInput.read()) > 0 && length < sBytes.length) {
                sBytes[length++] = (byte) ch;
            }
            // Bytes are decoded with a charset looked up by name. Reading nothing gives an empty
            // result.
            if (length > 0) {
                return new String(sBytes, 0, length, Base64DecryptUtils.decrypt(new byte[]{}, 240));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // If the file never opened, cmdlineInput is still null here, and the resulting
                // exception is caught and printed.
                cmdlineInput.close();
            } catch (Exception excp) {
                excp.printStackTrace();
            }
        }
        return "";
    }
    
    /**
     * 通过反射获取当前进程名称
     */
    public static String getProcessNameFromReflection(Context context) {
        String currentProcName = "";
        ClassLoader commonCL = Application.class.getClassLoader();
        try {
            // Loads the class through the Application class loader without initialising it, then
            // invokes a no-argument static method with a null receiver. Any failure is caught and
            // leaves the empty string, so the caller moves on to the next source.
            Class cl = Class.forName(
                    Base64DecryptUtils.decrypt(new byte[]{}, 200),
                    false, commonCL);
            Method declaredMethod = cl.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 156));
            declaredMethod.setAccessible(true);
            Object invoked = declaredMethod.invoke(null);
            if (invoked instanceof String) {
                currentProcName = (String) invoked;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return currentProcName;
    }
}
