/*
 * Reads from and writes to content providers at fixed URIs chosen by an integer type. queryString
 * returns one string column from the first row of a query. bulkInsert2 inserts rows and reports
 * whether any were accepted. Some types append the caller's parameter to a fixed base, and an
 * unknown type returns null or false without touching the resolver.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.Logger;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ProviderClient {

    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * 查询
     */
    public String queryString(int type, String param) {
        Uri uri = null;
        // Types 0, 3 and 5 ignore param, while 1, 2 and 4 append it to the base. Any other type
        // leaves uri null.
        if (type == 0) {
            uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 176));
        } else if (type == 1) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 114) + param);
        } else if (type == 2) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 221) + param);
        } else if (type == 3) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 227));
        } else if (type == 4) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 83) + param);
        } else if (type == 5) {
            uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 105));
        }
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read, because the loop returns on its first pass. An empty
                // cursor falls through to null.
                while (cursor.moveToNext()) {
                    return cursor.getString(cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 254)));
                }
            } else {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 24));
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 38));
        } finally {
            // The finally block closes the cursor on every exit, including the return from inside
            // the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 批量插入
     */
    public boolean bulkInsert2(int type, String paramValue, ContentValues[] contentValues) {
        Uri uri = null;
        // Only types 6 and 7 are recognised, and both append paramValue to the base.
        if (type == 6) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 30) + paramValue);
        } else if (type == 7) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 212) + paramValue);
        }

        if (uri == null) {
            return false;
        }
        int value = 0;
        try {
            value = context.getContentResolver().bulkInsert(uri, contentValues);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{}, 121) + value);
            // bulkInsert returns the number of rows inserted, so 0 gives false. A thrown exception
            // is logged and also gives false.
            return value != 0;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 180));
        }
        return false;
    }


}
