/*
 * Buffers named events, each a name plus a JSON text, first in an in-memory list and then in an
 * SQLite table, and later reports them one by one. Before init the helper is null, so
 * storeEventJson queues in memory while flushQueue and sendStoredEvents return at once. After
 * init, flushQueue moves the queue into the table, and flushEvents reads the table on a background
 * task, reports each row and removes it.
 */
package app.sdk.core.stats.database;

import OOoOOO0.OOooooo0.oOOo0O.oOOo.executor.TaskExecutor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** The event pipeline's queue: events are kept in a database until they are flushed to the app's reporter. */
public class EventReporter {
    public static final String TABLE = "events";

    /**
     * Created lazily by getInstance; init must run on it before any event can reach the database.
     */
    public static EventReporter instance;

    public Context context;
    /**
     * Null until init; each database path checks it first, and while it is null events wait in
     * queue.
     */
    public SQLiteOpenHelper helper;
    /**
     * Pairs of {name, json} not yet in the table; the synchronized methods are the ones that read,
     * add to and clear it, under this object's lock.
     */
    public final ArrayList<String[]> queue = new ArrayList<>();

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // The application context is kept, so the helper does not hold on to whichever Activity
        // called init.
        this.context = context.getApplicationContext();
        helper = new SQLiteOpenHelper(this.context, "stats_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is first created, which SQLiteOpenHelper defers
                // to the first getReadableDatabase or getWritableDatabase call; the autoincrement
                // id gives the order in which rows are later sent.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Keeps the event in memory until {@link #flushQueue} writes it to the database. */
    public synchronized void appendEventJson(String name, String json) {
        queue.add(new String[]{name, json});
    }

    public synchronized void flushQueue() {
        if (helper == null) {
            return;
        }
        for (String[] event : queue) {
            insert(event[0], event[1]);
        }
        // The list is cleared only after every queued event has been inserted.
        queue.clear();
    }

    public synchronized void storeEventJson(String name, String json) {
        if (helper == null) {
            queue.add(new String[]{name, json});
        } else {
            insert(name, json);
        }
    }

    public void saveEvent(String name, Map<String, Object> attributes) {
        // A null map is stored as the JSON text {}.
        storeEventJson(name, new JSONObject(attributes == null ? new HashMap<String, Object>() : attributes).toString());
    }

    public synchronized int getEventCount() {
        // Counts both places an event can wait: table rows (0 before init) plus the memory queue,
        // e.g. 5 rows and 2 queued gives 7.
        int stored = helper == null ? 0 : (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
        return stored + queue.size();
    }

    /** Hands every stored event to the app's reporter in the background and deletes those handed on. */
    public void flushEvents() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                sendStoredEvents();
            }
        });
    }

    public synchronized void sendStoredEvents() {
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<String[]> events = new ArrayList<>();
        // Rows are ordered by id so events go out oldest first; all of them are copied into a list
        // and the cursor is closed before any report or delete.
        Cursor cursor = db.query(TABLE, new String[]{"id", "name", "data"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                events.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
            }
        } finally {
            cursor.close();
        }
        for (String[] event : events) {
            OOoOOO0.OOooooo0.oOOo0O.oOOo.utils.EventReporter.report(context, event[1], toParams(event[2]));
            // Each row is deleted right after its own report, so if report throws, that row and
            // the ones after it stay in the table.
            db.delete(TABLE, "id = ?", new String[]{event[0]});
        }
    }

    /**
     * Expects helper to be set; the callers here check it first and hold the object's lock.
     */
    public final void insert(String name, String json) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("data", json);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public static HashMap<String, String> toParams(String json) {
        HashMap<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value becomes text through String.valueOf, e.g. {"n":3,"ok":true} gives
                // n="3" and ok="true".
                params.put(key, String.valueOf(object.get(key)));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged: the map keeps whatever keys were copied before the
            // error, possibly none.
            e.printStackTrace();
        }
        return params;
    }
}
