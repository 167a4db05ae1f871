package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;

/** A vendor's id reader whose lookup is not in the code: it reports no id. */
public final class ManufacturerIdProviderC extends IdProvider {

    public ManufacturerIdProviderC(Context context) {
    }
}
