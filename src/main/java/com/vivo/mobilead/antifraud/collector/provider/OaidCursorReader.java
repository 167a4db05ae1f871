/*
 * Reads an identifier from the first row of a content-provider query, picking the column by a
 * decrypted name. A null cursor or any throwable yields an empty string.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public final class OaidCursorReader extends IdProvider {
    private Context context;

    public OaidCursorReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String oaid = "";
        try {
            Uri uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 166));
            // The decrypted value is passed as the only selection argument, with no projection,
            // selection or sort order.
            Cursor cursor = context.getContentResolver().query(
                    uri, null, null, new String[]{HexDecryptUtils.decrypt(new byte[]{}, 233)},
                    null);
            if (cursor != null) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(
                        HexDecryptUtils.decrypt(new byte[]{}, 164));
                // A negative index means the column is absent, so the result is an empty string
                // rather than an error.
                oaid = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
            }
            return oaid;
        } catch (Throwable ignored) {
            return "";
        }
    }
}
