/*
 * Receives callbacks from the crash SDK through ICrashClient and answers its requests for extra
 * crash data. The two stats callbacks only log, onLogGenerated also reports an event with the
 * log's key, and onBeforeUploadLog hands the file back unchanged. onGetCallbackInfo reads three
 * static fields of a class found by name through reflection, then returns one of three kinds of
 * text depending on the key, or null. Every failure inside it is caught and turned into a null
 * answer.
 */
package app.crash.umeng;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Log2;

import app.sdk.analytics.umeng.EventReporter;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UmengCrashClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String s, int i, int i1) {
        Log2.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},131),
                HexDecryptUtils.decrypt(new byte[]{},20) + s + Base64DecryptUtils.decrypt(new byte[]{},128) + i + Base64DecryptUtils.decrypt(new byte[]{},242) + i1);
    }

    @Override
    public void onCrashRestarting(boolean b) {
        Log2.logDebugWithStack(Base64DecryptUtils.decrypt(new byte[]{},96),
                Base64DecryptUtils.decrypt(new byte[]{},196) + b);
    }

    @Override
    public String onGetCallbackInfo(String key, boolean isNative) {
        ArrayList<String> callbackInfo;
        UMCrashCallback callback;
        Context context;
        try {
            // 通过反射读取目标类的静态字段
            Class targetClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{},50));
            Field callbackInfoField = targetClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{},68));
            callbackInfoField.setAccessible(true);
            // The fields are static, so get receives null instead of an instance; a missing class
            // or field throws and reaches the outer catch, which returns null.
            callbackInfo = (ArrayList<String>) (callbackInfoField.get(null));
            Field callbackField = targetClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{},148));
            callbackField.setAccessible(true);
            callback = (UMCrashCallback) callbackField.get(null);
            Field contextField = targetClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{},147));
            contextField.setAccessible(true);
            context = (Context) contextField.get(null);
            Log2.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},205),
                    HexDecryptUtils.decrypt(new byte[]{},230) + callbackInfo.size() + HexDecryptUtils.decrypt(new byte[]{},207) + callback +
                    HexDecryptUtils.decrypt(new byte[]{},42) + context);
            // The key chooses the answer: a JSON summary of the stored strings, the result of a
            // static method given the stored Context, or the text from the stored callback; any
            // other key returns null.
            if(HexDecryptUtils.decrypt(new byte[]{},5).equals(key)){
                String result;
                try {
                    // An empty list yields null instead of a JSON object with an empty array.
                    if (callbackInfo == null || callbackInfo.size() <= 0) {
                        return null;
                    }
                    JSONObject object = new JSONObject();
                    object.put(HexDecryptUtils.decrypt(new byte[]{},70), 0);
                    object.put(HexDecryptUtils.decrypt(new byte[]{},202), HexDecryptUtils.decrypt(new byte[]{},48));
                    JSONArray array = new JSONArray();
                    // Null entries are skipped, so three entries with one null produce an array of
                    // two objects.
                    for (int i = 0; i < callbackInfo.size(); i++) {
                        String info = callbackInfo.get(i);
                        if(info == null){
                            continue;
                        }
                        JSONObject item = new JSONObject();
                        item.put(HexDecryptUtils.decrypt(new byte[]{},91), info);
                        array.put(item);
                    }
                    object.put(Base64DecryptUtils.decrypt(new byte[]{},156), array);
                    result = object.toString();
                } catch (Throwable e) {
                    // Any failure while building the JSON returns null rather than partial output.
                    return null;
                }
                // 日志失败时仍返回结果
                try {
                    Log.i(Base64DecryptUtils.decrypt(new byte[]{},154),
                            Base64DecryptUtils.decrypt(new byte[]{},48) + result);
                    return result;
                } catch (Throwable e) {
                    return result;
                }
            } else if (HexDecryptUtils.decrypt(new byte[]{},42).equals(key)) {
                // Looks up a static method taking one Context and invokes it with the Context read
                // from the field above.
                Method method = targetClass.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{},56), Context.class);
                method.setAccessible(true);
                String info = (String) method.invoke(null, context);
                Log2.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},200),
                        HexDecryptUtils.decrypt(new byte[]{},26) + info);
                return info;
            } else if (Base64DecryptUtils.decrypt(new byte[]{},57).equals(key)) {
                // Without a stored callback this branch falls through to the final return null.
                if (callback != null) {
                    String info = callback.onCallback();
                    if (info == null) {
                        return null;
                    }
                    // The size counts bytes of the trimmed text in the platform default charset: a
                    // 300-byte answer goes to splitByByte with a 256 limit, while one of exactly
                    // 256 bytes is returned as is, untrimmed.
                    if (info.trim().getBytes().length > 256) {
                        return UMCrashUtils.splitByByte(info, 256);
                    } else {
                        return info;
                    }
                }
            }
        }catch (Throwable e){
            // Errors are both printed and logged before the method returns null.
            e.printStackTrace();
            Log2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},52),
                    HexDecryptUtils.decrypt(new byte[]{},167) + e);
        }
        return null;
    }

    @Override
    public void onLogGenerated(File file, String key) {
        Log2.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{},209),
                HexDecryptUtils.decrypt(new byte[]{},113) + key + HexDecryptUtils.decrypt(new byte[]{},232) + file.toString());
        // The key the SDK passes for this log becomes the reported event's argument.
        EventReporter.reportStartEvent(key);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // Returning the same file lets the upload go ahead with the log unchanged.
        return file;
    }

    @Override
    public void onClientProcessLogGenerated(String s, File file, String s1) {
    }
}
