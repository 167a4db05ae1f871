/*
 * Builds one SDK event log record. The constructor captures the level, scene, content, creation
 * time, package name, app version code, build data and Wi-Fi state from a Context. fillJson then
 * writes these into nested runner, mainapp and device objects plus top-level event fields.
 * toString serializes that JSON and swallows any exception, so a failure returns whatever was
 * written before it.
 */
package com.zk.dalvitra.log;

import android.content.Context;
import android.os.Build;

import com.zk.dalvitra.lk_sdk.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk日志消息
 */
public class AdEventLog {

    public int level;
    public String sdkType;
    public String sdkName;
    public String packageName;
    public String appVersion;
    public int androidVersion;

    public String brand;
    public String model;
    public int netType;
    public boolean isWifi;

    public String sceneId;
    public String eventContent;
    public long eventTime;

    public String uiVersion;
    public String oaid;
    public String runnerChannel;
    public String appChannel;

    /**
     * Fixed version values; the constructor copies sdkVersion into uiVersion.
     */
    public String sdkVersion = "310";
    public String sdkVersionName = "3.10.20221108.release";

    public AdEventLog(Context context, int level, String scene, String content,
                      String oaid) {
        this.level = level;
        sceneId = scene;
        eventContent = content;
        // Creation time in epoch milliseconds, not the time the record is later serialized.
        eventTime = System.currentTimeMillis();
        sdkType = "sdk";
        sdkName = "HD_SDK";

        uiVersion = sdkVersion + "";
        runnerChannel = "";

        packageName = context.getPackageName();
        // mainapp
        try {
            // Any failure reading the package info leaves appVersion as "0"; on success the
            // integer versionCode is turned into a string.
            appVersion = context.getPackageManager().getPackageInfo(
                    packageName, 0).versionCode
                    + "";
        } catch (Throwable e) {
            appVersion = "0";
        }
        // appChannel mirrors runnerChannel, which is set empty above.
        appChannel = runnerChannel;
        androidVersion = Build.VERSION.SDK_INT;
        brand = Build.BRAND;
        model = Build.MODEL;
        isWifi = NetworkUtils.isWifi(context);
        this.oaid = oaid;
    }

    public void fillJson(JSONObject json) throws JSONException {
        json.put("level", level);

        JSONObject runner = new JSONObject();
        runner.put("type", sdkType);
        runner.put("", sdkName);
        runner.put("version", sdkVersion);
        runner.put("channel", runnerChannel);
        runner.put("version_name", sdkVersionName);
        runner.put("ui_version", uiVersion);
        json.put("runner", runner);
        // mainapp
        JSONObject mainApp = new JSONObject();
        mainApp.put("pkg", packageName);
        mainApp.put("version", appVersion);
        mainApp.put("channel", appChannel);
        json.put("mainapp", mainApp);
        // device
        JSONObject device = new JSONObject();
        device.put("andver", androidVersion);
        device.put("oaid", oaid);
        device.put("brand", brand);
        device.put("model", model);
        device.put("net", netType);
        device.put("iswifi", isWifi);
        json.put("device", device);
        // log data
        json.put("", sceneId);
        json.put("ecnt", eventContent);
        json.put("etime", eventTime);
        // retry is always written as 0 by this method.
        json.put("retry", 0);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            fillJson(json);
        } catch (Throwable e) {
        }
        return json.toString();
    }
}
