/*
 * Queries a content URI parsed from a decrypted string and reads the first row's value from a
 * decrypted column name. A null resolver or null cursor gives "".
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 某个Uri查询获取
 */
public final class UriIdProvider extends IdProvider {

    private Context context;

    public UriIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        String identifier = "";
        Uri uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 78));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        // A null projection requests all columns, so the named column is located by name below.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            identifier = cursor.getString(
                    cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 163)));
            // The cursor is closed only after the value has been read.
            cursor.close();
        }
        return identifier;
    }
}
