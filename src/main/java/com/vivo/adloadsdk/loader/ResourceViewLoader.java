/*
 * Inflates a layout named by viewName from the given context's resources, resolving its id by name
 * against the context's own package and attaching it to the supplied parent.
 */
package com.vivo.adloadsdk.loader;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/**
 * loader of plugin view resource
 */
public class ResourceViewLoader extends PluginLoader<ViewGroup, View> {

    @Override
    public View doLoad(Context context, PluginInfo pluginInfo, String viewName, ViewGroup viewGroup) throws LoadException {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no such resource exists, and inflating id 0 then throws,
        // which surfaces as a LoadException.
        int layoutResId = resources.getIdentifier(viewName, Base64DecryptUtils.decrypt(new byte[]{}, 144), packageName);
        try {
            // With a non-null parent, inflate attaches the layout and returns the parent rather
            // than the inflated view.
            return LayoutInflater.from(context).inflate(layoutResId, viewGroup);
        } catch (Exception e) {
            throw new LoadException(e);
        }
    }
}
