package com.vivo.unionsdk.utils;

import java.util.Locale;

public class MiitHelper {
    /** True on devices set up for outside the home market. */
    public static boolean isOutward() {
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
