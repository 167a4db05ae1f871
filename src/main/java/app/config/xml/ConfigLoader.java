/*
 * Builds an in-memory configuration from JSON text read from a bundled asset or from an element's
 * text inside an XML file in the app's files directory. load tries the asset first and falls back
 * to the XML copy. fromJson creates a fresh instance and runs parseRoot, which fills the group,
 * rule and entry lists through the nested parse methods and sets the enabled flag. Each nested
 * parser catches JSONException per element, so a bad element is skipped or left partly filled
 * instead of aborting the whole parse. The static notice is shared by every instance, and
 * whichever parse last finds it overwrites it.
 */
package app.config.xml;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.JsonReader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigLoader {
    /**
     * Static, so a parse on any instance replaces the value that every instance returns from
     * getNotice; it stays empty until some parse sets it.
     */
    public static String notice = "";
    public final GroupList groups;
    public final RuleList rules;
    public final EntryList entry;
    /**
     * Set by parseRoot only when the root has the flag key, and true only for the integer 1; load
     * uses it to decide whether to accept the asset config.
     */
    public boolean enabled = false;
    /**
     * Set by fromJson only after parseRoot succeeds, so it is null on an instance that was built
     * directly.
     */
    public String rawJson;

    public static class EntryList extends ArrayList<ListConfig> {
    }

    public static class GroupList extends ArrayList<GroupConfig> {
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ConfigLoader; the constructor
     * supplies one.
     */
    public class RuleList extends ArrayList<RuleConfig> {
    }

    public static class ListConfig {
        public final ArrayList<Integer> codes;
        public final ArrayList<String> names;

        public ListConfig() {
            this.names = new ArrayList<>();
            this.codes = new ArrayList<>();
        }

        /**
         * Fills names from a required array and codes from an optional one. A JSONException stops
         * the filling but keeps what was already added. The method returns true in every case, so
         * parseEntries keeps every entry object it can read.
         */
        public boolean parseEntry(JSONObject itemJson) {
            JsonReader.readString(itemJson, HexDecryptUtils.decrypt(new byte[]{},
                    175), "");
            try {
                JSONArray values = itemJson.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{82, 67, 49, 74, 79, 103, 61, 61, 10}, 55));
                for (int i = 0; i < values.length(); i++) {
                    this.names.add(values.getString(i));
                }
                if (itemJson.has(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
                    JSONArray codes = itemJson.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                    for (int i = 0; i < codes.length(); i++) {
                        this.codes.add(codes.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static class RuleConfig {
        public int level;
        public String name;
        public String target;
        public String type;
        /**
         * Holds the rule's fields as strings under fixed keys, plus every extras pair. Extras are
         * added last, so an extras key equal to a fixed key overwrites that value.
         */
        public final HashMap<String, String> values = new HashMap<>();
        public HashMap<String, String> extras = null;
        /**
         * Stays null when the tag string is absent or empty.
         */
        public String[] tags = null;

        public boolean parseRule(JSONObject ruleJson) {
            this.name = JsonReader.readString(ruleJson, Base64DecryptUtils.decrypt(new byte[]{}, 49), "");
            this.type = JsonReader.readString(ruleJson, HexDecryptUtils.decrypt(new byte[]{}, 2), "");
            this.target = JsonReader.readString(ruleJson, HexDecryptUtils.decrypt(new byte[]{}, 132), "");
            // Defaults to 100 when the key is missing; it is stored below as text, for example
            // "100".
            this.level = JsonReader.readInt(ruleJson, Base64DecryptUtils.decrypt(new byte[]{}, 80), 100);
            String tagStr = JsonReader.readString(ruleJson, Base64DecryptUtils.decrypt(new byte[]{}, 205), "");
            if (!TextUtils.isEmpty(tagStr)) {
                this.tags = tagStr.split(Base64DecryptUtils.decrypt(new byte[]{}, 94));
            }
            this.values.put(Base64DecryptUtils.decrypt(new byte[]{}, 93), this.name);
            this.values.put(HexDecryptUtils.decrypt(new byte[]{}, 231), this.type);
            this.values.put(HexDecryptUtils.decrypt(new byte[]{}, 184), this.target);
            this.values.put(HexDecryptUtils.decrypt(new byte[]{}, 58), this.level + "");
            if (this.tags != null) {
                // Appends a separator after every tag, then drops the last character of the
                // result. For tags x and y with a one-character separator s, the stored text is
                // xsy.
                String joined = "";
                for (String tag : this.tags) {
                    joined = joined + tag;
                    joined = joined + HexDecryptUtils.decrypt(new byte[]{}, 66);
                }
                this.values.put(HexDecryptUtils.decrypt(new byte[]{}, 42), joined.substring(0, joined.length() - 1));
            }
            if (ruleJson.has(Base64DecryptUtils.decrypt(new byte[]{}, 126))) {
                try {
                    // Created before the lookup, so it is non-null, and possibly empty, whenever
                    // the key exists, even if reading the object then fails.
                    this.extras = new HashMap<>();
                    JSONObject labels = ruleJson.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 16));
                    JSONArray names = labels.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.extras.put(names.getString(i), labels.getString(names.getString(i)));
                            this.values.put(names.getString(i), labels.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    public static class ItemConfig {
        public int weight;
        public String desc;
        public String label;
        public String groupTitle;
        public String key;
        public String subtitle;

        /**
         * Several reads discard their results. The kept string fields and weight fall back to
         * empty text and -1 when keys are missing. groupTitle is not read here; the caller sets it
         * beforehand. Always returns true.
         */
        public boolean parseItem(JSONObject itemJson) {
            this.key = JsonReader.readString(itemJson, Base64DecryptUtils.decrypt(new byte[]{}, 165),
                    "");
            this.subtitle = JsonReader.readString(itemJson, HexDecryptUtils.decrypt(new byte[]{},
                    6), "");
            JsonReader.readString(itemJson, HexDecryptUtils.decrypt(new byte[]{}, 103),
                    "");
            this.label = JsonReader.readString(itemJson, Base64DecryptUtils.decrypt(new byte[]{},
                    96), "");
            JsonReader.readInt(itemJson, HexDecryptUtils.decrypt(new byte[]{}, 161), -1);
            this.weight = JsonReader.readInt(itemJson, Base64DecryptUtils.decrypt(new byte[]{},
                    74), -1);
            this.desc = JsonReader.readString(itemJson, HexDecryptUtils.decrypt(new byte[]{}, 40),
                    "");
            return true;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public String getGroupTitle() {
            return this.groupTitle;
        }

        public String getDesc() {
            return this.desc;
        }

        public String getLabel() {
            return this.label;
        }

        public int getWeight() {
            return this.weight;
        }

        public String getKeyText() {
            return this.key;
        }
    }

    public static class GroupConfig {
        public String title;
        public final ArrayList<ItemConfig> items = new ArrayList<>();

        /**
         * Returns true whenever the items key exists, even if reading the items array then throws.
         * A group without that key returns false, and parseGroups then drops it.
         */
        public boolean parseGroup(JSONObject groupJson) {
            this.title = JsonReader.readString(groupJson, HexDecryptUtils.decrypt(new byte[]{}, 18),
                    "");
            JsonReader.readString(groupJson, Base64DecryptUtils.decrypt(new byte[]{},
                    1), "");
            JsonReader.readString(groupJson, Base64DecryptUtils.decrypt(new byte[]{}, 115), "");
            if (groupJson.has(Base64DecryptUtils.decrypt(new byte[]{}, 176))) {
                try {
                    parseItems(groupJson.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 57)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Each item gets this group's title before it is parsed. An element that is not an object
         * is logged and skipped.
         */
        public void parseItems(JSONArray items) {
            for (int i = 0; i < items.length(); i++) {
                try {
                    ItemConfig item = new ItemConfig();
                    item.groupTitle = this.title;
                    if (item.parseItem(items.getJSONObject(i))) {
                        this.items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public ArrayList<ItemConfig> getItems() {
            return this.items;
        }

        /**
         * Case-insensitive linear search that returns the first item whose key matches, or null
         * when none matches or the list is empty.
         */
        public ItemConfig findItem(String key) {
            if (this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    ItemConfig item = this.items.get(i);
                    if (item.key.equalsIgnoreCase(key)) {
                        return item;
                    }
                }
                return null;
            }
            return null;
        }
    }

    /**
     * The three lists are created once and are final. The parse methods clear and refill them, so
     * a second parse replaces their contents instead of appending.
     */
    public ConfigLoader() {
        this.groups = new GroupList();
        this.rules = new RuleList();
        this.entry = new EntryList();
        HexDecryptUtils.decrypt(new byte[]{}, 38);
    }

    /**
     * Reads a file from the app's files directory as XML, finds the first element with the
     * looked-up tag name anywhere under the root, and returns its text content for use as JSON.
     * Returns null when no such element exists or on any exception, such as a missing file or
     * malformed XML.
     */
    public static String loadFromXmlFile(@NonNull Context context) {
        String ToastPath = context.getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{}, 244);
        File xmlFile = new File(ToastPath);
        DocumentBuilderFactory dbF = DocumentBuilderFactory.newInstance();
        try {
            // Reject DOCTYPE declarations so external entities are never resolved
            dbF.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Parser does not support the feature
        }
        try {
            FileInputStream configIs = new FileInputStream(xmlFile);
            DocumentBuilder db = dbF.newDocumentBuilder();
            Document document = db.parse(configIs);
            Element element = document.getDocumentElement();
            NodeList groups = element.getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 13));
            Element root = (Element) groups.item(0);
            if (root != null) {
                return root.getTextContent();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans the top level of the assets folder for the named file before opening it, and returns
     * null when the file is absent. The stream is read with one read call into a buffer sized by
     * available() and decoded as UTF-8; an IOException is logged and yields null.
     */
    public static String loadFromAssets(@NonNull Context context) {
        String pl = Base64DecryptUtils.decrypt(new byte[]{}, 73);
        try {
            String[] list = context.getAssets().list("");
            boolean bIsExist = false;
            if (list != null) {
                int length = list.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    String p = list[i];
                    if (!p.equals(pl)) {
                        i++;
                    } else {
                        bIsExist = true;
                        break;
                    }
                }
            }
            if (bIsExist) {
                InputStream inputStream = context.getAssets().open(pl);
                int length2 = inputStream.available();
                byte[] buffer = new byte[length2];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prefers the asset config when it parses and is enabled. Otherwise the XML copy wins if it
     * parses, whatever its enabled flag. If neither applies, the asset result is returned even
     * when disabled, and null when neither source parses. Example: a disabled asset with no XML
     * file returns the disabled asset config.
     */
    public static ConfigLoader load(@NonNull Context context) {
        String content = loadFromAssets(context);
        ConfigLoader loader = fromJson(content);
        if (loader != null && loader.enabled) {
            return loader;
        }
        String xmlContent = loadFromXmlFile(context);
        ConfigLoader xmlLoader = fromJson(xmlContent);
        if (xmlLoader != null) {
            return xmlLoader;
        }
        return loader;
    }

    /**
     * Returns null for null or empty text and when parseRoot reports failure. Callers therefore
     * only get instances whose group, rule and entry arrays were all present and non-empty.
     */
    public static ConfigLoader fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ConfigLoader config = new ConfigLoader();
        if (config.parseRoot(json)) {
            config.rawJson = json;
            return config;
        }
        return null;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Each section is parsed only if its key exists. Success needs the group, rule and entry
     * arrays all present and non-empty; how many elements were actually kept does not matter. A
     * JSONException stops the remaining steps but keeps flags already set, so any later required
     * section counts as missing. Example: groups [g] and rules [r] with no entries gives false.
     */
    public final boolean parseRoot(String json) {
        boolean ok = true;
        boolean groupsParsed = false;
        boolean rulesParsed = false;
        boolean entriesParsed = false;
        try {
            JSONObject root = new JSONObject(json);
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                JSONArray groups = root.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 134));
                groupsParsed = parseGroups(groups);
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 109))) {
                JSONArray rules = root.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 221));
                rulesParsed = parseRules(rules);
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 148))) {
                JSONArray entries = root.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 219));
                entriesParsed = parseEntries(entries);
            }
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 246))) {
                // org.json getInt also accepts numeric strings; any value other than 1 leaves the
                // config disabled.
                enabled = root.getInt(HexDecryptUtils.decrypt(new byte[]{}, 144)) == 1;
            }
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 128));
            }
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 88))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 55));
            }
            if (root.has(HexDecryptUtils.decrypt(new byte[]{}, 230))) {
                root.getString(HexDecryptUtils.decrypt(new byte[]{}, 67));
            }
            // The value is itself JSON text, so it is parsed a second time. notice takes one field
            // from it, and optString gives empty text when that field is absent.
            if (root.has(Base64DecryptUtils.decrypt(new byte[]{}, 136))) {
                String raw = root.getString(Base64DecryptUtils.decrypt(new byte[]{}, 226));
                if (!TextUtils.isEmpty(raw)) {
                    JSONObject rawObj = new JSONObject(raw);
                    notice = rawObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 207));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!groupsParsed) {
            ok = false;
        } else if (!rulesParsed) {
            ok = false;
        } else if (!entriesParsed) {
            ok = false;
        }
        return ok;
    }

    /**
     * Returns true when the array has any elements, even if every group was dropped. A failing
     * element is logged and skipped.
     */
    public final boolean parseGroups(JSONArray array) {
        groups.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                GroupConfig cfg = new GroupConfig();
                if (cfg.parseGroup(array.getJSONObject(i))) {
                    groups.add(cfg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * Same contract as parseGroups: the result reflects only whether the array is non-empty.
     */
    public final boolean parseRules(JSONArray array) {
        rules.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                RuleConfig cfg = new RuleConfig();
                if (cfg.parseRule(array.getJSONObject(i))) {
                    rules.add(cfg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * Same contract as parseGroups. Because parseEntry always returns true, every element that is
     * an object is kept.
     */
    public final boolean parseEntries(JSONArray array) {
        entry.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                ListConfig cfg = new ListConfig();
                if (cfg.parseEntry(array.getJSONObject(i))) {
                    entry.add(cfg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public GroupList getGroups() {
        return groups;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Titles are compared after both sides are lower-cased. Only the first group with a matching
     * title is searched, so a later group with the same title is never reached. Returns null for
     * empty arguments or when there are no groups.
     */
    public ItemConfig findItemInGroup(String groupTitle, String key) {
        if (this.groups.size() > 0 && !TextUtils.isEmpty(groupTitle) && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < this.groups.size(); i++) {
                GroupConfig group = this.groups.get(i);
                if (group != null && group.title.toLowerCase().equals(groupTitle.toLowerCase())) {
                    return group.findItem(key);
                }
            }
            return null;
        }
        return null;
    }
}
