/*
 * Looks up the device's network location once and caches it: fetchNetIpInfo sends an asynchronous
 * GET only while a stored value is empty, parses the JSON reply and writes the IP address, city
 * name and area code into KvStore. getIpAddress and getCityName only read KvStore, so they return
 * empty strings until a response has been stored. One shared instance is created lazily by
 * getInstance.
 */
package com.rentatec.agh.xxy.wqe;

import app.http.HttpClient;
import app.http.HttpClientManager;
import app.http.HttpResponse;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.KvStore;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class NetIpCityUtils {

    public static String TAG = "NetIpCityUtils";
    public static NetIpCityUtils instance = null;

    public static NetIpCityUtils getInstance(){
        // Creates the instance on the first call; later calls return that same object.
        if(instance==null){
            instance = new NetIpCityUtils();
        }
        return instance;
    }

    public void fetchNetIpInfo(){
        // A non-empty stored value skips the request entirely, so the lookup runs only while this
        // key is empty.
        String currentIp = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{},0x82),"");
        if(TextUtils.isEmpty(currentIp)){
            HttpClientManager httpClientManager = HttpClientManager.getInstance();
            httpClientManager.getAsync(Base64DecryptUtils.decrypt(new byte[]{},0xbd), null, new HttpClient.Callback2() {
                @Override
                public void onResponse(HttpResponse response) {
                    // Runs later on the client's callback, not inside fetchNetIpInfo, so the
                    // stored values appear only after the reply arrives.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        //字符串转json对象
                        try {
                            // optString gives an empty string for a missing field, which is then
                            // stored as such; unparsable text throws before any value is written.
                            JSONObject result = new JSONObject(response.getMessage());
                            String cityName = result.optString(Base64DecryptUtils.decrypt(new byte[]{},0x8e));
                            String ipAddress = result.optString(HexDecryptUtils.decrypt(new byte[]{},0xea));
                            String adCode = result.optString(HexDecryptUtils.decrypt(new byte[]{},0x1e));
                            KvStore.putString(Base64DecryptUtils.decrypt(new byte[]{},0x0f),ipAddress);
                            KvStore.putString(HexDecryptUtils.decrypt(new byte[]{},0x25),cityName);
                            KvStore.putString(HexDecryptUtils.decrypt(new byte[]{},0x1c),adCode);
                            Logger.logDebugMessage(TAG,Base64DecryptUtils.decrypt(new byte[]{},0x16)+ipAddress+Base64DecryptUtils.decrypt(new byte[]{},0xa5)+cityName+HexDecryptUtils.decrypt(new byte[]{},0x56)+adCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.logDebugMessage(TAG,Base64DecryptUtils.decrypt(new byte[]{},0x39)+e.getMessage());
                        }
                    } else {
                        // An empty reply body is logged with a stack trace and nothing is stored.
                        Logger.logDebugWithStack(TAG,Base64DecryptUtils.decrypt(new byte[]{},0x00));
                    }
                }
            }, HexDecryptUtils.decrypt(new byte[]{},0x34));
        }

    }

    public  String getIpAddress() {
        // Returns the empty string when nothing is stored under the key.
        String ipAddress= KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{},0x16),"" );
        return ipAddress;
    }
    public  String getCityName() {
        String cityName=KvStore.getString(HexDecryptUtils.decrypt(new byte[]{},0x44),"" );
        return cityName;
    }
}
