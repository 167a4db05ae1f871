/*
 * Gathers named ids into one JSONObject, which toJson returns directly, so setter calls made later
 * still change an object already handed out.
 */
package com.vivo.mobilead.antifraud.identity;

import org.json.JSONException;
import org.json.JSONObject;

/** The ids {@link DeviceIdManager} keeps in preferences and files, gathered for the fingerprint. */
public class DeviceInfo {
    private final JSONObject ids = new JSONObject();

    public void setContextId(String id) {
        put("contextId", id);
    }

    public void setFileId(String id) {
        put("fileId", id);
    }

    public void setFixedId(String id) {
        put("fixedId", id);
    }

    public void setListId(String id) {
        put("listId", id);
    }

    public void setPackageId(String id) {
        put("packageId", id);
    }

    public void setPathId(String id) {
        put("pathId", id);
    }

    public void setFirstId(String id) {
        put("firstId", id);
    }

    public JSONObject toJson() {
        return ids;
    }

    private void put(String key, String id) {
        // A null id removes the key instead of storing it, because org.json's put drops the
        // mapping for a null value. The exception would only come from a null name, which the
        // fixed keys here never are.
        try {
            ids.put(key, id);
        } catch (JSONException ignored) {
        }
    }
}
