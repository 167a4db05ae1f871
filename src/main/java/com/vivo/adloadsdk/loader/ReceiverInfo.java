/*
 * Builds a receiver description from an ActivityInfo read out of a plugin archive, keeping its
 * class name and the string values of its meta-data, and rejects receivers that declare no
 * meta-data.
 */
package com.vivo.adloadsdk.loader;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.AdLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Plugin declared receiver
 */
public class ReceiverInfo extends BaseComponent{
    /**
     * Values follow the bundle's key-set iteration order; keys are not kept.
     */
    public List<String> metaValues;

    /**
     * Returns null instead of an object when the receiver has no meta-data bundle, and callers
     * must skip such results.
     */
    public static ReceiverInfo fromActivityInfo(ActivityInfo info) {
        ReceiverInfo receiverInfo = new ReceiverInfo();
        receiverInfo.name = info.name;
        Bundle bundle = info.metaData;
        if (bundle == null) {
            AdLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 227) + receiverInfo.name);
            return null;
        }
        Set<String> keys = bundle.keySet();
        ArrayList<String> values = new ArrayList<>();
        for (String key : keys) {
            // Bundle.getString returns null for values that are not Strings, so the list can
            // contain nulls.
            values.add(bundle.getString(key));
        }
        receiverInfo.metaValues = values;
        return receiverInfo;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 163) +
                name + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 214) +
                metaValues +
                '}';
    }
}
