/*
 * Keeps a local SQLite database with one table and rebuilds that table whenever the schema version
 * changes. The public constructors all lead to the four-argument one, which receives the
 * application context, a fixed database name and version 4. onCreate makes the table through
 * createTable using the statement from buildCreateTableSql. onUpgrade and onDowngrade both drop
 * the table through dropTable and then rerun onCreate, so stored rows are lost. SQL errors are
 * logged through VADLog rather than thrown.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;

public class ConnectionChecker extends SQLiteOpenHelper {

    public ConnectionChecker(Context context) {
        // Passing the application context stops the helper from holding a short-lived context such
        // as an Activity.
        this(context.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 35));
    }


    public ConnectionChecker(Context context, String name) {
        // Changing this version number makes SQLiteOpenHelper call onUpgrade or onDowngrade on the
        // next open, which empties the table.
        this(context, name, 4);
    }


    public ConnectionChecker(Context context, String name, int version) {
        this(context, name, null, version);
    }


    @Override
    public void onCreate(SQLiteDatabase database) {
        try {
            createTable(database);
        } catch (Exception e) {
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 78) + e);
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // For example, going from 3 to 4 drops and recreates the table empty, with no row
        // migration.
        if (newVersion > oldVersion) {
            dropTable(database);
            onCreate(database);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default, which throws on downgrade, with a
        // table reset.
        if (newVersion < oldVersion) {
            dropTable(database);
            onCreate(database);
        }
    }


    private void createTable(SQLiteDatabase database) {
        String sql = null;

        try {
            sql = buildCreateTableSql(Base64DecryptUtils.decrypt(new byte[]{}, 25));
            // Failures are caught here, so onCreate's catch never sees them and the database opens
            // without the table.
            database.execSQL(sql);
        } catch (Exception e) {
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 117) + e.getMessage());
        }

    }

    private void dropTable(SQLiteDatabase database) {
        String sql = null;

        try {
            sql = buildDropTableSql(Base64DecryptUtils.decrypt(new byte[]{}, 116));
            // A failed drop is only logged, and onCreate still runs afterwards.
            database.execSQL(sql);
        } catch (Exception e) {
            VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 193) + e.getMessage());
        }

    }

    // Assembles the table creation statement from encrypted fragments around the table name.
    private String buildCreateTableSql(String tableName) {
        return HexDecryptUtils.decrypt(new byte[]{}, 181) + tableName + Base64DecryptUtils.decrypt(new byte[]{}, 193) + Base64DecryptUtils.decrypt(new byte[]{}, 81) +
                HexDecryptUtils.decrypt(new byte[]{}, 160) + HexDecryptUtils.decrypt(new byte[]{}, 34) + Base64DecryptUtils.decrypt(new byte[]{}, 253) + HexDecryptUtils.decrypt(new byte[]{}, 127) +
                HexDecryptUtils.decrypt(new byte[]{}, 237) + Base64DecryptUtils.decrypt(new byte[]{}, 158) + HexDecryptUtils.decrypt(new byte[]{}, 207) + Base64DecryptUtils.decrypt(new byte[]{}, 148) +
                Base64DecryptUtils.decrypt(new byte[]{}, 13) + HexDecryptUtils.decrypt(new byte[]{}, 254) + HexDecryptUtils.decrypt(new byte[]{}, 202) + HexDecryptUtils.decrypt(new byte[]{}, 47) +
                HexDecryptUtils.decrypt(new byte[]{}, 142) + Base64DecryptUtils.decrypt(new byte[]{}, 92) + HexDecryptUtils.decrypt(new byte[]{}, 220) + Base64DecryptUtils.decrypt(new byte[]{}, 114) +
                HexDecryptUtils.decrypt(new byte[]{}, 136) + HexDecryptUtils.decrypt(new byte[]{}, 141) + Base64DecryptUtils.decrypt(new byte[]{}, 53) + HexDecryptUtils.decrypt(new byte[]{}, 64) +
                Base64DecryptUtils.decrypt(new byte[]{}, 77);
    }

    private String buildDropTableSql(String tableName) {
        // The table name is appended as is, with no quoting.
        return Base64DecryptUtils.decrypt(new byte[]{}, 45) + tableName;
    }

    public ConnectionChecker(Context context, String name, android.database.sqlite.SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
