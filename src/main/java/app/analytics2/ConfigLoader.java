/*
 * Turns a JSON array of configuration objects for an ad position into CacheNode entries. Each
 * entry has a version, a position, a key and a list of TabItem children parsed from a nested
 * array. A static registry maps string keys to loader instances and keeps the first loader
 * registered for each key. A successful parseConfig replaces the instance's items and sets loaded.
 * A mode-2 parse sets disabled, after which every non-empty parse returns early. Any parse error
 * is caught and printed, and items keeps whatever was added before the failure.
 */
package app.analytics2;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;

import app.cache.model.CacheNode;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigLoader {

    /**
     * Copy-on-write list: code iterating it works on a snapshot while parseConfig clears and
     * refills it.
     */
    public CopyOnWriteArrayList<CacheNode> items = new CopyOnWriteArrayList<>();


    /**
     * Static, so it is shared by every ConfigLoader instance.
     */
    public static final HashMap<String, ConfigLoader> registry = new HashMap<>();


    public boolean loaded = false;

    public boolean disabled = false;

    /**
     * Keeps the first registration: registering key "a" with loader X and then with loader Y
     * leaves X in the map.
     */
    public static void register(String key, ConfigLoader loader) {
        if (!registry.containsKey(key)) {
            registry.put(key, loader);
        }
    }

    /**
     * Returns null for a key that was never registered.
     */
    public static ConfigLoader find(String key) {
        return registry.get(key);
    }

    /**
     * Nothing is reported when StatusReporter has no instance for the position; otherwise
     * reportActivation gets the position, the status and a null third argument.
     */
    public void reportStatus(String adPos, boolean status) {
        StatusReporter reporter = StatusReporter.getInstance(adPos);
        if (reporter != null) {
            reporter.reportActivation(adPos, status, null);
        }
    }

    public void parseConfig(String adPos, JSONArray array, int mode) {
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 247), adPos + HexDecryptUtils.decrypt(new byte[]{}, 118) + mode + HexDecryptUtils.decrypt(new byte[]{}, 106) + array);
        // mode 2 blocks every later parse; an empty array in mode 1 reports the position
        try {
            // An empty array returns here in every mode, before the disabled check, so items and
            // loaded stay as they were; only mode 1 first reports the position with status true. A
            // null array throws here and is caught below.
            if (array.length() <= 0) {
                if (mode == 1) {
                    reportStatus(adPos, true);
                }
                return;
            }
            // Checked before mode 2 sets the flag, so the first mode-2 parse still runs in full.
            // After it, any non-empty array stops here whatever its mode.
            if (disabled) {
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 196), adPos + HexDecryptUtils.decrypt(new byte[]{}, 246));
                return;

            }
            if (mode == 2) {
                disabled = true;
            }
            if (items != null) {
                if (items.size() > 0) {
                    items.clear();
                }
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                if (json != null) {
                    CacheNode model = new CacheNode();
                    // getInt, getString and getJSONArray throw when a field is missing or has the
                    // wrong type. The catch then ends the whole parse, so items keeps the entries
                    // added before the bad object and loaded is not set.
                    model.setVersion(json.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 65)));
                    model.setPosition(json.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 239)));
                    model.setKey(json.getString(HexDecryptUtils.decrypt(new byte[]{}, 173)));
                    // parseItems returns null for an empty children array or on any error, so a
                    // node's children can be null.
                    model.setChildren(parseItems(json.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 123))));
                    model.setJson(json);
                    items.add(model);
                }
            }
            Logger.logDebugWithStack(HexDecryptUtils.decrypt(new byte[]{}, 111), adPos + HexDecryptUtils.decrypt(new byte[]{}, 71));
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds TabItems with opt getters, so a missing field becomes an empty string or 0 instead of
     * throwing. All items from one call share the same collections: the returned list, the flag-1
     * list, the lookup map for items whose name equals a fixed string, the child index for all
     * other items, and two maps this method never fills.
     */
    public final List<CacheNode.TabItem> parseItems(JSONArray items) {
        try {
            if (items.length() > 0) {
                CopyOnWriteArrayList<CacheNode.TabItem> tabItemList = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, CacheNode.TabItem> adConfigTabItemModelMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, CacheNode.TabItem> cliIdAdConfigTabItemModelMap = new ConcurrentHashMap<>();

                CopyOnWriteArrayList<CacheNode.TabItem> vipTabItemList = new CopyOnWriteArrayList<>();

                ConcurrentHashMap<String, CacheNode.TabItem> adConfigTitleTabItemModelMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, CacheNode.TabItem> nestedAdConfigTitleTabItemModelMap = new ConcurrentHashMap<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject json = items.getJSONObject(i);
                    if (json != null) {
                        CacheNode.TabItem tab = new CacheNode.TabItem();
                        tab.setType(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 100)));
                        tab.setOrder(json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 9)));
                        tab.setHeight(json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 207)));
                        tab.setLevel(json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 41)));
                        tab.setPath(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 225)));
                        // flag 4 adds key-value attributes through parseParams; flag 1 adds the
                        // item to the shared flag-1 list. For example, two flag-1 items both end
                        // up pointing to the same two-element list.
                        int flag = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                        tab.setFlags(flag);
                        if (flag == 4) {
                            parseParams(tab, json);
                        }
                        String key = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                        tab.setLabel(key);
                        tab.setTypeHint(json.optString(HexDecryptUtils.decrypt(new byte[]{}, 129)));
                        tab.setRank(json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 221)));
                        tab.setTag(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 94)));
                        String scopeId = json.optString(HexDecryptUtils.decrypt(new byte[]{}, 61));
                        tab.setName(scopeId);
                        tab.setSummary(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 238)));
                        tab.setSize(json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 59)));
                        tab.setOrderHint(json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 120)));
                        tab.setDepth(json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 192)));
                        tab.setWeight(json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 230)));
                        if (flag == 1) {
                            vipTabItemList.add(tab);
                            tab.setOrderedChildren(vipTabItemList);

                        }
                        // Both maps are keyed by label, so a later item with the same label
                        // replaces the earlier one in whichever map it goes to.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 118).equals(scopeId)) {
                            adConfigTabItemModelMap.put(key, tab);
                            tab.setLookup(adConfigTabItemModelMap);
                        } else {
                            cliIdAdConfigTabItemModelMap.put(key, tab);
                            tab.setChildIndex(cliIdAdConfigTabItemModelMap);
                        }
                        tab.setSubNodes(adConfigTitleTabItemModelMap);
                        tab.setNamedChildren(nestedAdConfigTitleTabItemModelMap);
                        tabItemList.add(tab);
                    }
                }
                return tabItemList;
            }

            // An empty array gives null, not an empty list.
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Merges every object in the nested array into one String map, turning each value into a
     * string with String.valueOf; a key repeated across objects keeps its last value. If the field
     * is absent, optJSONArray gives null and the exception from length() is caught, so the tab
     * gets no attributes. An empty array also leaves the attributes unset.
     */
    public final void parseParams(CacheNode.TabItem tab, JSONObject json) {
        try {
            JSONArray array = json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{57,90,46,71,40,70,25,105,8,122,27,118,5}, 88));
            if (array.length() > 0) {
                HashMap<String, String> params = new HashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    Iterator<String> iter = jsonObject.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        params.put(key, String.valueOf(jsonObject.get(key)));
                    }
                }
                tab.setAttributes(params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
