/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

/** The ids of a template's attribute and node names: a name is known by the id of its hash. */
public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public int getStringId(String name, boolean add) {
        Integer id = ids.get(name);
        if (id != null) {
            return id;
        }
        int hash = name == null ? 0 : name.hashCode();
        if (add) {
            ids.put(name, hash);
        }
        return hash;
    }
}
