/*
 * Gives each ad id a single success from canReport for the life of the process. Repeats are
 * refused through a shared, lock-guarded set.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdData;

/** Lets a timed report go out once per ad. */
public class ReportFrequencyManager {
    private static final ReportFrequencyManager INSTANCE = new ReportFrequencyManager();

    public static ReportFrequencyManager getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> reported = new java.util.HashSet<>();

    /**
     * Set.add returns false once the id is present. So for ad "a", the first call returns true and
     * later ones return false, and a null ad always returns false.
     */
    public synchronized boolean canReport(AdData adData) {
        return adData != null && this.reported.add(adData.getAdId());
    }
}
