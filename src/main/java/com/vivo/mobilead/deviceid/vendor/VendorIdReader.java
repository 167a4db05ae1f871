package com.vivo.mobilead.deviceid.vendor;

import android.content.Context;

import com.vivo.mobilead.provider.ProviderClient;

/** The OAID from the vendor's id provider (query type 0 of {@link ProviderClient}). */
public final class VendorIdReader {

    private VendorIdReader() {
    }

    public static String readOaid(Context context) {
        return new ProviderClient(context).queryString(0, null);
    }
}
