/*
 * Assigns random identifiers to ad records, one record or a whole list at a time, based on fields
 * of each record's AdConfig. generateId turns a random UUID into text and removes every occurrence
 * of a string produced by HexDecryptUtils.decrypt.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;

import java.util.List;
import java.util.UUID;

public class AdIdUtils {

    public static String generateId() {
        String encryptReplace = HexDecryptUtils.decrypt(new byte[]{-114}, 163);
        return UUID.randomUUID().toString().replace(encryptReplace, "");
    }

    public static void fillIds(AdData data) {
        if (data == null || data.getAdControl() == null) {
            return;
        }

        AdConfig control = data.getAdControl();

        int dailyLimit = control.getDailyLimit();
        int showBlockTime = control.getCacheTtl();
        // The three checks run in order. The first one overwrites any existing id whenever the
        // daily limit or cache TTL is nonzero. The later two fire only while the id is still
        // empty. For example, with both limits 0 and style code 4, the switch sets the id, and the
        // click-limit check is then skipped.
        if (dailyLimit != 0 || showBlockTime != 0) {
            data.setAdId(generateId());
        }
        if (TextUtils.isEmpty(data.getAdId())) {
            switch (data.getNativeStyleCode()) {
                case 3:
                case 4:
                case 5:
                    data.setAdId(generateId());
                    break;
                default:
                    break;
            }
        }
        if (TextUtils.isEmpty(data.getAdId()) && control.getClickLimit() == 1) {
            data.setAdId(generateId());
        }
    }

    public static void fillAllIds(List<AdData> adDataList) {
        if (adDataList == null || adDataList.isEmpty()) {
            return;
        }

        for (AdData data : adDataList) {
            fillIds(data);
        }
    }
}
