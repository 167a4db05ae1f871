/*
 * Keeps ad request records in a local SQLite table. Reads run on the caller's thread, while
 * inserts, updates and deletes are posted to one background HandlerThread, so those writes run one
 * at a time in the order they were posted. Every operation opens the database through a reference
 * count and releases it in a finally block. The database is closed only when the last holder lets
 * go. init must run first: before it, writes are dropped silently and loadRecords returns an empty
 * list.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description ：数据库操作类
 */
public class RecordStore {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile RecordStore instance;

    private ConnectionChecker dbHelper;
    private SQLiteDatabase database;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Number of callers holding the database right now. The first open creates the connection and
     * the release that brings the count back to zero closes it.
     */
    private AtomicInteger openCount = new AtomicInteger();


    /**
     * Lazy singleton. The null check outside the lock avoids synchronizing on every call, and the
     * check inside the lock stops two threads from each creating an instance.
     */
    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the application context so the helper does not hold on to an Activity. The handler is
     * bound to the new thread's looper, which is what lets the write methods run off the calling
     * thread.
     */
    public synchronized void init(Context context) {
        dbHelper = new ConnectionChecker(context.getApplicationContext());
        handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 62));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized together with releaseDatabase, so the background thread and any caller of
     * loadRecords share one connection and one count. Returns null, without counting, when init
     * has not run.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 236),
                    HexDecryptUtils.decrypt(new byte[]{}, 20));
            return null;
        } else {
            // Only the transition from 0 to 1 opens the connection. For example, with two
            // overlapping users the count goes 1 then 2, and the second one reuses the same
            // database object.
            if (openCount.incrementAndGet() == 1) {
                database = dbHelper.getWritableDatabase();
            }

            return database;
        }
    }

    /**
     * Each successful openDatabase call must be matched by exactly one call here. Every caller in
     * this class does that in a finally block.
     */
    private synchronized void releaseDatabase() {
        if (dbHelper == null) {
            VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 135),
                    HexDecryptUtils.decrypt(new byte[]{}, 30));
        } else if (database == null) {
            VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 122),
                    Base64DecryptUtils.decrypt(new byte[]{}, 131));
            // Still decremented on this path. If getWritableDatabase threw after the count was
            // already raised, this keeps the count balanced so that a later open can reach 1 again
            // and retry.
            openCount.decrementAndGet();
        } else {
            try {
                // Example: with the count at 2, the first release leaves 1 and keeps the
                // connection open, and the second release reaches 0 and closes it. Any exception
                // from close is swallowed.
                if (openCount.decrementAndGet() == 0) {
                    database.close();
                    database = null;
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Maps the request's getters onto column names. A null Integer, Long or String is stored as
     * SQL NULL.
     */
    private ContentValues buildValues(AdRequest request) {
        ContentValues values = new ContentValues();
        String url = request.getRequestUrl();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), url);

        Integer state = request.getState();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 160), state);

        Long createTime = request.getCreateTime();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 174), createTime);

        Integer errorCode = request.getErrorCode();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 238), errorCode);

        String appName = request.getAppName();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 95), appName);

        String appId = request.getAppId();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 41), appId);

        String posId = request.getPosId();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 49), posId);

        Integer adType = request.getAdType();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 128), adType);

        Integer retryCount = request.getRetryCount();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 63), retryCount);
        // The request id is written only when it is non-empty. Otherwise the column keeps the
        // table's default value.
        if (!TextUtils.isEmpty(request.getRequestId())) {
            String requestId = request.getRequestId();
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 243), requestId);
        }
        return values;
    }


    /**
     * Selects all columns with a where clause built from three fixed pieces, with no selection
     * arguments and no ordering.
     */
    private Cursor queryRecords(SQLiteDatabase db) {
        StringBuilder where = new StringBuilder()
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 10))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 212))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 173));

        return db.query(Base64DecryptUtils.decrypt(new byte[]{}, 209), null, where.toString(), null, null,
                null, null);
    }

    /**
     * 查询数据库
     */
    public List<AdRequest> loadRecords() {
        // Any rows added before an exception are kept, because the list is returned after the
        // catch and finally blocks.
        List<AdRequest> requestList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Without init, db is null and the query throws. The catch below logs the error, and
            // the method still returns the empty list.
            SQLiteDatabase db = openDatabase();
            cursor = queryRecords(db);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int retryIndex = cursor.getColumnIndexOrThrow(
                            HexDecryptUtils.decrypt(new byte[]{}, 55));
                    int retryCount = cursor.getInt(retryIndex);
                    // Example: a stored value of -1 becomes 5 and then 6 after the increment
                    // below. A stored value of 2 becomes 3.
                    if (retryCount < 0) {
                        retryCount = 5;   //负数时按 5 处理
                    }
                    retryCount = retryCount + 1;
                    int expireTimeIndex = cursor.getColumnIndexOrThrow(
                            HexDecryptUtils.decrypt(new byte[]{}, 112));
                    long expireTime = cursor.getLong(expireTimeIndex);
                    int urlIndex = cursor.getColumnIndexOrThrow(
                            HexDecryptUtils.decrypt(new byte[]{}, 139));
                    String requestUrl = cursor.getString(urlIndex);
                    int posIndex = cursor.getColumnIndexOrThrow(
                            Base64DecryptUtils.decrypt(new byte[]{}, 19));
                    String posId = cursor.getString(posIndex);
                    int createTimeIndex = cursor.getColumnIndexOrThrow(
                            Base64DecryptUtils.decrypt(new byte[]{}, 51));
                    long createTime = cursor.getLong(createTimeIndex);
                    int adTypeIndex = cursor.getColumnIndexOrThrow(
                            Base64DecryptUtils.decrypt(new byte[]{}, 246));
                    int adType = cursor.getInt(adTypeIndex);
                    int appIdIndex = cursor.getColumnIndexOrThrow(
                            Base64DecryptUtils.decrypt(new byte[]{}, 192));
                    String appId = cursor.getString(appIdIndex);

                    int posIdIndex = cursor.getColumnIndexOrThrow(
                            HexDecryptUtils.decrypt(new byte[]{}, 234));
                    String posId2 = cursor.getString(posIdIndex);
                    int requestIdIndex = cursor.getColumnIndexOrThrow(
                            Base64DecryptUtils.decrypt(new byte[]{}, 128));
                    String requestId = cursor.getString(requestIdIndex);
                    int adTypeIndex2 = cursor.getColumnIndexOrThrow(
                            Base64DecryptUtils.decrypt(new byte[]{}, 179));
                    int adType2 = cursor.getInt(adTypeIndex2);

                    int retryCountIndex = cursor.getColumnIndexOrThrow(
                            Base64DecryptUtils.decrypt(new byte[]{}, 32));
                    int retryCount2 = cursor.getInt(retryCountIndex);
                    // The constructor receives the adjusted retryCount and the expireTime column.
                    // The setters then apply values read from further columns.
                    AdRequest request = new AdRequest(requestUrl, posId, createTime,
                            adType, retryCount, expireTime);
                    // getColumnIndexOrThrow throws when a column is missing. That ends the loop,
                    // and the outer catch handles it.
                    request.setAppId(appId);
                    request.setPosId(posId2);
                    request.setRequestId(requestId);
                    request.setAdType(adType2);
                    request.setRetryCount(retryCount2);
                    requestList.add(request);
                }

            } else {
                VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 39),
                        Base64DecryptUtils.decrypt(new byte[]{}, 195));
            }
        } catch (Exception e) {
            VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 183), e);
        } finally {
            // The cursor is closed before releaseDatabase, so the cursor is never left open on a
            // connection that the release may close.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 34),
                            Base64DecryptUtils.decrypt(new byte[]{}, 35), e);
                }
            }
            // Runs even after a failure, which keeps openCount in step with the openDatabase call
            // above.
            releaseDatabase();
        }

        VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                HexDecryptUtils.decrypt(new byte[]{}, 37) + requestList.size());
        return requestList;
    }

    /**
     * 将一条 request 插入数据库
     */
    public void insertRecord(final AdRequest request) {
        // A null handler means init has not run, so the write is dropped.
        if (handler == null) {
            return;
        }
        // Posted writes run on the looper in the order they were posted. An update or delete
        // posted after an insert therefore sees the value that the insert stored in the request.
        handler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {
                String des = HexDecryptUtils.decrypt(new byte[]{}, 74) + System.currentTimeMillis();
                VADLog.w(Base64DecryptUtils.decrypt(new byte[]{}, 116), des);
                if (request == null) {
                    return;
                }
                try {
                    SQLiteDatabase db = openDatabase();
                    String table = Base64DecryptUtils.decrypt(new byte[]{}, 51);
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    long index = db.insert(table, null, buildValues(request));
                    // The row id is kept through setExpireTime. updateRecord and deleteRecord
                    // later append getExpireTime to their where clauses to find this row.
                    request.setExpireTime(index);
                    VADLog.w(HexDecryptUtils.decrypt(new byte[]{}, 162),
                            Base64DecryptUtils.decrypt(new byte[]{}, 173) + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 125),
                            Base64DecryptUtils.decrypt(new byte[]{}, 146) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    public void updateRecord(final AdRequest request) {
        if (handler == null) {
            return;
        }
        // Runs on the background thread, like the insert, so it is ordered after any insert posted
        // earlier for the same request.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (request == null) {
                    return;
                }

                try {
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the error code column is changed. All other stored fields stay as
                    // inserted.
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), request.getErrorCode());
                    // The key is appended directly to the where clause, with no selection
                    // arguments. If the insert failed and stored -1, that value ends up in the
                    // clause.
                    StringBuilder where = new StringBuilder()
                            .append(HexDecryptUtils.decrypt(new byte[]{}, 7))
                            .append(request.getExpireTime());
                    // rows is the number of rows changed. Only whether it is above zero is logged.
                    int rows = db.update(Base64DecryptUtils.decrypt(new byte[]{}, 151), values, where.toString(),
                            null);
                    VADLog.d(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 136)
                            + request.getExpireTime() + Base64DecryptUtils.decrypt(new byte[]{}, 162) + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(HexDecryptUtils.decrypt(new byte[]{}, 61),
                            Base64DecryptUtils.decrypt(new byte[]{}, 250) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    public void deleteRecord(final AdRequest request) {
        if (handler == null) {
            return;
        }
        // Posted to the same queue as inserts and updates, so a delete never runs before the
        // earlier posted writes for that request.
        handler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {
                if (request == null) {
                    return;
                }
                try {
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 20), Integer.valueOf(2));
                    StringBuilder where = new StringBuilder()
                            .append(HexDecryptUtils.decrypt(new byte[]{}, 173))
                            .append(request.getExpireTime());

                    // Removes the rows that match the key stored by insertRecord. rows > 0 in the
                    // log shows whether anything was removed.
                    int rows = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 196), where.toString(), null);

                    VADLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 50)
                            + request.getExpireTime() + HexDecryptUtils.decrypt(new byte[]{}, 179) + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 179),
                            HexDecryptUtils.decrypt(new byte[]{}, 153) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }


}
