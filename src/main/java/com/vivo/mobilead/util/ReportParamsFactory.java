package com.vivo.mobilead.util;

import java.util.HashMap;

/** A fresh map of report parameters by report code, one per ad request. */
public final class ReportParamsFactory {

    private ReportParamsFactory() {
    }

    public static HashMap<Integer, String> create() {
        return new HashMap<>();
    }
}
