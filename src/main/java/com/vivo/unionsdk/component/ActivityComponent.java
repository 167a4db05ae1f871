/*
 * Holds one activity-style entry read from an app manifest: its name (kept by the base class), its
 * theme resource id and its intent filters. PackageParserHelper builds one for each activity or
 * receiver it finds.
 */
package com.vivo.unionsdk.component;

import android.content.IntentFilter;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;

public class ActivityComponent extends ComponentInfo {

    private ArrayList<IntentFilter> intentFilters;

    private int theme;

    /**
     * Starts with an empty filter list, so getIntentFilters never returns null.
     */
    public ActivityComponent(String name) {
        super(name);
        this.intentFilters = new ArrayList<>();
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 41) + getName() + HexDecryptUtils.decrypt(new byte[]{}, 170) + this.intentFilters
                + HexDecryptUtils.decrypt(new byte[]{}, 148);
    }

    /**
     * Null filters are dropped, so the list never holds null entries.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null) {
            this.intentFilters.add(filter);
        }
    }
}
