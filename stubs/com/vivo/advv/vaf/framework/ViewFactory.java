/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.framework;

import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The builders of the custom node types, by type id. */
public class ViewFactory {
    private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

    public boolean registerBuilder(int id, ViewBase.IBuilder builder) {
        if (builder == null || builders.get(id) != null) {
            return false;
        }
        builders.put(id, builder);
        return true;
    }
}
