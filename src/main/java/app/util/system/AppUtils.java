/*
 * Gathers static helpers for an SDK-hosting app: a network check, integer and boolean config
 * lookups, and a full app shutdown. Config values come from the SDK's primary XML config. When
 * that is absent, they come from a fallback XML text stored as a node in a file under the app's
 * files directory. Each boolean flag is any config value other than 0, so a missing or unparseable
 * key counts as enabled. exitApp runs an optional callback, then ends tasks and processes and
 * exits the VM.
 */
package app.util.system;

import app.config.xml.XmlConfigParser;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import app.sdk.boot.lifecycle.SdkManager;
import app.sdk.ui.stats.api.ActionCallback;

import android.app.Activity;
import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AppUtils {

    private static final String tag = null;

    /**
     * Returns false for a null activity and when there is no active network. Otherwise it reports
     * whether the active network is available.
     */
    public static boolean isNetworkAvailable(Activity activity){
        if(activity==null) return false;
        ConnectivityManager conn =  (ConnectivityManager)activity.getSystemService (HexDecryptUtils.decrypt(new byte[]{}, 34));
        NetworkInfo net = conn.getActiveNetworkInfo();
        if(net!=null){
            return net.isAvailable();

        }
        return  false;
    }





    /**
     * Returns −1 when no config source exists, when the key's value is empty, or when the value is
     * not an integer. For example, "1" gives 1 and "abc" gives −1.
     */
    public static int getConfigInt(String key){
        XmlConfigParser info = SdkManager.getSdk().getPrimaryInfo();

        if(info==null){
            // The fallback source is XML text read from a file node. It is parsed only when the
            // SDK has no primary config.
            String xml = readXmlValue(HexDecryptUtils.decrypt(new byte[]{}, 138));
            if(xml!=null && xml.length()>0){
               info = XmlConfigParser.fromSource(xml);
            }
        }

        if(info!=null){

            String enable = info.getValue(key, "");
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 90)+key+Base64DecryptUtils.decrypt(new byte[]{}, 149)+enable);
            if(TextUtils.isEmpty(enable)) return -1;
            int enableNumber = -1;
            try {
                enableNumber = Integer.parseInt(enable);
            } catch (Exception ex) {
            }
            return enableNumber;
        }
        return -1;
    }



    /**
     * Returns the text of the first element with this tag anywhere under the root of a fixed file
     * in the app's files directory. A missing file, a parse error or an absent node all give null.
     */
    public static String readXmlValue(String nodeName){
        String res = null;
        String filePath = SdkManager.getSdk().getAppContext().getFilesDir().getAbsolutePath()+ File.separator+HexDecryptUtils.decrypt(new byte[]{}, 36);
        File file = new File(filePath);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            FileInputStream fs = new FileInputStream(file);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(fs);
            Element rootElement = document.getDocumentElement();
            Element node = (Element) rootElement.getElementsByTagName(nodeName).item(0);
            if(node!=null){
                res = node.getTextContent();
            }
        }catch (Exception ex){
        }
        return res;
    }


    /**
     * An interrupt ends the wait early and prints the stack trace; the method does not throw.
     */
    public static void sleep(int ms){
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }




    private static boolean isConfigEnabled(String key) {
        // Only an explicit 0 disables. The −1 that getConfigInt returns for a missing or bad value
        // counts as enabled.
        return getConfigInt(key) != 0;
    }

    public static boolean isConfigFlagOne() {
        boolean isEnabled = isConfigEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 181));
        Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 30) + isEnabled);
        return isEnabled;
    }

    public static boolean isConfigFlagTwo() {
        boolean isEnabled = isConfigEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 173));
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 235) + isEnabled);
        return isEnabled;
    }

    /**
     * The shutdown order is: finish and remove the app's tasks (API 21 and up), kill every listed
     * process except this one, finish the given activity, and finally kill this process and call
     * System.exit. Killing this process last lets the earlier steps complete.
     */
    public static void killAllProcesses(Activity currentActivity) {
        ActivityManager activityManager = (ActivityManager) currentActivity.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 107));
        // Finish and remove the app's own tasks
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 113), HexDecryptUtils.decrypt(new byte[]{}, 32) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }

        // Kill every listed running process except this one
        for (ActivityManager.RunningAppProcessInfo runningAppProcess : activityManager.getRunningAppProcesses()) {
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 94) + runningAppProcess.processName);
            if (runningAppProcess.pid != android.os.Process.myPid()) {
                Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 94) + runningAppProcess.processName);
                android.os.Process.killProcess(runningAppProcess.pid);
            }
        }
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
        }
        // System.exit after killProcess ends the VM even if the kill signal has not yet taken
        // effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean isConfigFlagThree() {
        boolean isEnabled = isConfigEnabled(HexDecryptUtils.decrypt(new byte[]{}, 49));
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 217) + isEnabled);
        return isEnabled;
    }

    public static boolean isConfigFlagFour() {
        boolean isEnabled = isConfigEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        Logger.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 25), HexDecryptUtils.decrypt(new byte[]{}, 235) + isEnabled);
        return isEnabled;
    }

    public static void exitApp(Activity currentActivity, ActionCallback actionCallback) {
        // The callback runs synchronously before shutdown, so any work it does must finish inside
        // execute().
        if (actionCallback != null) {
            actionCallback.execute();
        }
        killAllProcesses(currentActivity);
    }
}
