/*
 * Holds the request values for one plugin caller and converts them to and from a string map. It
 * adds an enabled flag, an extra value, a server id and a role id to the fields inherited from
 * PluginParams. Alias setters and getters map onto the inherited token, uid, appName and appKey
 * fields. toMap and fromMap write and read the added fields themselves and leave the inherited
 * ones to PluginParams.
 */
package com.vivo.sdkplugin.mask;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class RequestParams extends PluginParams {

    private String extraValue;
    public boolean enabled = false;
    private String serverId;
    private String roleId;

    /**
     * appName is the only field checked, and setAccountName is what sets it.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(appName);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The flag is always written. A null or empty extra value, server id or role id is left out of
     * the map. Inherited fields are added last by toMap(map).
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The flag is stored as "1" or "0"
        String enabledStr = String.valueOf(enabled ? 1 : 0);

        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), enabledStr);
        if (!TextUtils.isEmpty(extraValue)) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 143), extraValue);
        }
        if (!TextUtils.isEmpty(serverId)) {
            map.put("serverId", serverId);
        }
        if (!TextUtils.isEmpty(roleId)) {
            map.put("roleId", roleId);
        }
        toMap(map);
        return map;
    }

    /**
     * getToken, getAuthToken and getAccessToken all return the same token field.
     */
    public String getToken() {
        return token;
    }

    public String getAuthToken() {
        return token;
    }

    public String getAccessToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the same uid field as getUid, which setPlayerId writes.
     */
    public String getOpenId() {
        return uid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAccountName(String accountName) {
        this.appName = accountName;
    }

    public void setPlayerId(String playerId) {
        this.uid = playerId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Falls back to packageName when appName is null or empty.
     */
    public String getName(){
        if(!TextUtils.isEmpty(appName)){
            return appName;
        }
        return packageName;
    }

    /**
     * Only the flag and the extra value are read here, so serverId and roleId are not restored
     * even though toMap writes them. A null or empty map is logged and yields null.
     */
    public static RequestParams fromMap(Map<String, String> params) {
        if(params != null && params.size() > 0) {
            RequestParams reqParams = new RequestParams();
            String enabledValue = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 10));
            if(!TextUtils.isEmpty(enabledValue)){
                String enabledStr = String.valueOf(1);
                // The flag becomes true only for the exact text "1": "1" gives true, "true" gives
                // false, and a missing or empty entry keeps the default false.
                reqParams.setEnabled(enabledStr.equals(enabledValue));
            }
            String value = params.get(HexDecryptUtils.decrypt(new byte[]{}, 229));
            if(!TextUtils.isEmpty(value)){
                reqParams.setExtraValue(value);
            }
            PluginParams.fromMap(params, reqParams);
            return reqParams;
        }else{
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 168));
            return null;
        }
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public String getValue() {
        return extraValue;
    }

    @Override
    public String toString() {
        // The detailed form, which includes appKey, is built only when LOG.DEBUG is set.
        if(LOG.DEBUG){
            return HexDecryptUtils.decrypt(new byte[]{}, 56) + packageName + HexDecryptUtils.decrypt(new byte[]{}, 94) + appName +HexDecryptUtils.decrypt(new byte[]{}, 17)+sdkVersion+ HexDecryptUtils.decrypt(new byte[]{}, 69)+enabled+Base64DecryptUtils.decrypt(new byte[]{}, 206)+appKey+HexDecryptUtils.decrypt(new byte[]{}, 191);
        }
        return super.toString();
    }
}
