/*
 * Stores ad download entries and plugin records in SQLite through one writable handle that is
 * opened in the constructor and used by every method. Entries are written through fillValues and
 * read back by queryEntityMap. Scalar fields go straight into columns, booleans are stored as 1 or
 * 0, and the list, config, item and group fields pass through the four converters in both
 * directions. Inserts replace rows whose keys clash, deletes match one key value, and the two
 * query methods return full in-memory snapshots of their tables.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.adloadsdk.manager.entity.AdConfigConverter;
import com.vivo.adloadsdk.manager.entity.AdGroupConverter;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.adloadsdk.manager.entity.AdItemConverter;
import com.vivo.adloadsdk.manager.entity.IntListConverter;
import com.vivo.adloadsdk.manager.entity.PluginRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfoDao {
    /**
     * Each converter is used by both fillValues and queryEntityMap, so a field is written and read
     * back through the same converter.
     */
    private final IntListConverter listConverter = new IntListConverter();
    private final AdConfigConverter tagConverter = new AdConfigConverter();
    private final AdItemConverter stateHolder = new AdItemConverter();
    private final AdGroupConverter infoHolder = new AdGroupConverter();

    private AdDbHelper dbHelper;
    /**
     * Opened once and not closed anywhere in this class, so every call depends on this handle
     * staying open.
     */
    private SQLiteDatabase database;

    /**
     * The database opens eagerly, so an error opening it comes from the constructor rather than
     * from later calls.
     */
    public DownloadInfoDao(Context context) {
        dbHelper = new AdDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    public void deleteAll() {
        // A null where clause with null arguments makes SQLiteDatabase.delete remove every row of
        // the table.
        database.delete(HexDecryptUtils.decrypt(new byte[]{}, 39), null, null);
    }

    public void deleteEntity(final AdInfo entity) {
        // The entry's code is bound as the single where argument, so code is the only field of the
        // entity this method uses.
        database.delete(HexDecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 235), new String[]{String.valueOf(entity.code)});
    }

    public void deleteRecord(final PluginRecord record) {
        // The id from getId is the only value taken from the record.
        database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 241), Base64DecryptUtils.decrypt(new byte[]{}, 204), new String[]{String.valueOf(record.getId())});
    }

    public long insertEntity(final AdInfo entity) {
        final ContentValues values = new ContentValues();
        fillValues(entity, values);
        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE: a row that clashes on a unique or
        // primary key is deleted and the new row is inserted, so saving an existing code acts as
        // an update. The call returns the new row ID, or -1 on error.
        return database.insertWithOnConflict(Base64DecryptUtils.decrypt(new byte[]{}, 22), null, values, 5);
    }

    public long insertRecord(final PluginRecord record) {
        final ContentValues values = new ContentValues();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 59), record.code);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 35), record.previousCode);
        // This uses the same replace-on-conflict mode as insertEntity, so inserting a record again
        // overwrites the row instead of failing.
        return database.insertWithOnConflict(HexDecryptUtils.decrypt(new byte[]{}, 248), null, values, 5);
    }

    public ConcurrentHashMap<Integer, AdInfo> queryEntityMap() {
        final ConcurrentHashMap<Integer, AdInfo> entities = new ConcurrentHashMap<>();
        Cursor cursor = null;
        try {
            // This reads all columns of all rows with no filter or order; callers look entries up
            // by key in the map instead.
            cursor = database.query(HexDecryptUtils.decrypt(new byte[]{}, 89), null, null, null, null, null, null);
            // On an empty table this test fails, the loop is skipped and an empty map is returned.
            if (cursor.moveToFirst()) {
                // Column indices are looked up once, before the loop. getColumnIndexOrThrow throws
                // IllegalArgumentException if a column is missing; the finally block still closes
                // the cursor and the exception propagates.
                final int codeIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 195));
                final int statusIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 62));
                final int packageNameIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                final int versionCodeIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 45));
                final int categoriesIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 148));
                final int extraConfigIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 39));
                final int sizeIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 93));
                final int sourceTagIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 143));
                final int retryCountIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 238));
                final int durationIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 102));
                final int nameIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 3));
                final int urlIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 105));
                final int filePathIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 25));
                final int enabledIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 42));
                final int savePathIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 35));
                final int itemsIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 60));
                final int groupsIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                final int finishedIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 234));
                do {
                    final AdInfo entity = new AdInfo();
                    entity.code = cursor.getInt(codeIndex);
                    entity.status = cursor.getInt(statusIndex);
                    entity.packageName = cursor.getString(packageNameIndex);
                    entity.versionCode = cursor.getInt(versionCodeIndex);
                    entity.categories = listConverter.fromJsonString(cursor.getString(categoriesIndex));
                    entity.extraConfig = tagConverter.fromJsonItem(cursor.getString(extraConfigIndex));
                    entity.size = cursor.getInt(sizeIndex);
                    entity.sourceTag = cursor.getString(sourceTagIndex);
                    entity.retryCount = cursor.getInt(retryCountIndex);
                    entity.duration = cursor.getInt(durationIndex);
                    entity.name = cursor.getString(nameIndex);
                    entity.url = cursor.getString(urlIndex);
                    entity.filePath = cursor.getString(filePathIndex);
                    // Only a stored 1 gives true. A stored 0, or any other number such as 2, gives
                    // false.
                    entity.enabled = cursor.getInt(enabledIndex) == 1;
                    entity.savePath = cursor.getString(savePathIndex);
                    entity.items = stateHolder.fromJsonItem(cursor.getString(itemsIndex));
                    entity.groups = infoHolder.fromJsonItem(cursor.getString(groupsIndex));
                    entity.finished = cursor.getInt(finishedIndex) == 1;
                    // The map is keyed by code, so if two rows share a code, the row read later
                    // replaces the earlier one.
                    entities.put(entity.code, entity);
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed whether the method returns normally or throws from query or a
            // column lookup.
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    public List<PluginRecord> queryRecords() {
        final List<PluginRecord> records = new ArrayList<>();
        Cursor cursor = null;

        try {
            // This follows the same pattern as queryEntityMap: one unfiltered read of all rows,
            // with the cursor closed in the finally block.
            cursor = database.query(HexDecryptUtils.decrypt(new byte[]{}, 215), null, null, null, null, null, null);
            // On an empty table the list stays empty. Otherwise rows are appended in cursor order,
            // and duplicate values are kept rather than merged.
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                final int stateIndex = cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 7));
                do {
                    final PluginRecord record = new PluginRecord();
                    record.code = cursor.getInt(idIndex);
                    record.previousCode = cursor.getInt(stateIndex);
                    records.add(record);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * This is the write side of queryEntityMap. Booleans are encoded as 1 or 0, and categories,
     * config, items and groups are turned into strings by the same converters that parse them
     * back.
     */
    private void fillValues(AdInfo entity, ContentValues values) {
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), entity.code);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 246), entity.status);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 18), entity.packageName);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 26), entity.versionCode);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), listConverter.toJsonString(entity.categories));
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), tagConverter.toJsonItem(entity.extraConfig));
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), entity.size);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 151), entity.sourceTag);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 173), entity.retryCount);
        // Duration, and the finished flag below, are read through getters here, but queryEntityMap
        // sets those fields directly, so whatever the getters return is what gets persisted.
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 129), entity.getDuration());
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 227), entity.name);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 6), entity.url);
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), entity.filePath);
        // true is stored as 1 and false as 0, the encoding that queryEntityMap checks with == 1.
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 75), entity.enabled ? 1 : 0);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 130), entity.savePath);
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 121), stateHolder.toJsonItem(entity.items));
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 82), infoHolder.toJsonItem(entity.groups));
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), entity.isFinished() ? 1 : 0);
    }
}
