/*
 * Creates the SQLite store of plug-ins: plugin_entity, whose columns mirror AdInfo's fields, and
 * plugin_record, holding a code and the code before it. code is the primary key of both tables, so
 * each holds at most one row per code.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The plug-in store: one row per known plug-in APK, one record of the plug-in in use. */
public class AdDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "adloadsdk_plugins.db";
    private static final int DB_VERSION = 1;

    public AdDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AdInfo's list and map fields (categories, extraConfig, items, groups) need TEXT columns
        // because they are kept as strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS plugin_entity (code INTEGER PRIMARY KEY, status INTEGER, package_name TEXT,"
                + " version_code INTEGER, categories TEXT, extra_config TEXT, size INTEGER, source_tag TEXT,"
                + " retry_count INTEGER, duration INTEGER, name TEXT, url TEXT, file_path TEXT, enabled INTEGER,"
                + " save_path TEXT, items TEXT, groups_json TEXT, finished INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS plugin_record (code INTEGER PRIMARY KEY, previous_code INTEGER)");
    }

    /**
     * Raising DB_VERSION makes SQLite call this, and the existing tables stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
