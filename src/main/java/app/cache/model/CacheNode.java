/*
 * Plain data holders for a remote config entry. A CacheNode carries a version, position, key, a
 * JSONObject and a list of TabItem children. Each TabItem carries scalar fields, a string
 * attribute map and one list plus four maps of further TabItems, so items can nest to any depth.
 * Every field is public and each setter only assigns it, so nothing is validated, copied or
 * defaulted. Fields stay at Java defaults (0 or null) until set, and lists and maps are held by
 * reference, so a caller that later mutates one changes the node too.
 */
package app.cache.model;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One entry of an endpoint's remote config, with its tab items. */
public class CacheNode {
    public int version;
    public int position;
    public String key;
    /**
     * Holds the caller's list itself; it stays null until setChildren is called.
     */
    public List<TabItem> children;
    /**
     * Kept by reference, so edits to this JSONObject elsewhere show up here.
     */
    public JSONObject json;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setChildren(List<TabItem> children) {
        this.children = children;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    /**
     * A nested item. orderedChildren keeps children in list order while lookup, childIndex,
     * subNodes and namedChildren each map a string to a TabItem; nothing here keeps these five
     * collections consistent with each other.
     */
    public static class TabItem {
        public String type;
        public int order;
        public int height;
        public int level;
        public String path;
        public int flags;
        public String label;
        public String typeHint;
        public int rank;
        public String tag;
        public String name;
        public String summary;
        public int size;
        public int orderHint;
        public int depth;
        public int weight;
        /**
         * Declared as HashMap rather than Map, so setAttributes accepts only a HashMap.
         */
        public HashMap<String, String> attributes;
        public List<TabItem> orderedChildren;
        public Map<String, TabItem> lookup;
        public Map<String, TabItem> childIndex;
        public Map<String, TabItem> subNodes;
        public Map<String, TabItem> namedChildren;

        public void setType(String type) {
            this.type = type;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTypeHint(String typeHint) {
            this.typeHint = typeHint;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setOrderHint(int orderHint) {
            this.orderHint = orderHint;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public void setAttributes(HashMap<String, String> attributes) {
            this.attributes = attributes;
        }

        public void setOrderedChildren(List<TabItem> orderedChildren) {
            this.orderedChildren = orderedChildren;
        }

        public void setLookup(Map<String, TabItem> lookup) {
            this.lookup = lookup;
        }

        public void setChildIndex(Map<String, TabItem> childIndex) {
            this.childIndex = childIndex;
        }

        public void setSubNodes(Map<String, TabItem> subNodes) {
            this.subNodes = subNodes;
        }

        public void setNamedChildren(Map<String, TabItem> namedChildren) {
            this.namedChildren = namedChildren;
        }
    }
}
