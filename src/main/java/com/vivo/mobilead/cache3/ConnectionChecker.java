/*
 * Wraps a DiskLruCache in three types. The outer class opens the cache and hands out editors and
 * readers by key. RedirectState writes one entry, which becomes readable only after commit. Entry
 * reads a committed snapshot and must be closed to release its streams. Every value in an entry is
 * addressed by an index from 0 to valueCount - 1, as fixed at open. getEntryFile goes around the
 * library to reach a committed value's file on disk directly.
 */
package com.vivo.mobilead.cache3;

import com.jakewharton.disklrucache.DiskLruCache;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A size-bounded disk cache of entries by key (DiskLruCache underneath): read, write, flush. */
public final class ConnectionChecker {
    private final DiskLruCache cache;

    /**
     * Instances come only from open, so the wrapped cache is never null.
     */
    private ConnectionChecker(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * valueCount sets how many values each key holds, and maxSize is the byte bound the library
     * evicts down to. Any IOException from opening the directory or its journal reaches the
     * caller.
     */
    public static ConnectionChecker open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new ConnectionChecker(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * Returns null while another edit of the same key is still open, so callers must handle a null
     * editor.
     */
    public RedirectState edit(String key) throws IOException {
        DiskLruCache.Editor editor = this.cache.edit(key);
        return editor == null ? null : new RedirectState(editor);
    }

    /**
     * Returns null when the key has no committed entry. A non-null Entry holds open streams until
     * closed.
     */
    public Entry get(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = this.cache.get(key);
        return snapshot == null ? null : new Entry(snapshot);
    }

    public void flush() throws IOException {
        this.cache.flush();
    }

    /** The file that holds value {@code index} of a stored entry, or null while there is none. */
    public File getEntryFile(String key, int index) {
        // Uses the library's on-disk naming of key + "." + index, so key "abc" with index 0 maps
        // to "abc.0". A first write goes to "abc.0.tmp", so this returns null until that edit
        // commits.
        File file = new File(this.cache.getDirectory(), key + "." + index);
        return file.exists() ? file : null;
    }

    /**
     * Tolerates null, so it can sit in a finally block after a get that found nothing.
     */
    public static void closeQuietly(Entry entry) {
        if (entry != null) {
            entry.close();
        }
    }

    /** An entry being written; commit makes it readable, abort drops it. */
    public static final class RedirectState {
        private final DiskLruCache.Editor editor;

        RedirectState(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return this.editor.newOutputStream(index);
        }

        /**
         * For a new entry, each index up to valueCount - 1 must have been written before commit,
         * or the library aborts the edit and throws.
         */
        public void commit() throws IOException {
            this.editor.commit();
        }

        public void abort() throws IOException {
            this.editor.abort();
        }
    }

    /** A stored entry as read. */
    public static final class Entry implements Closeable {
        private final DiskLruCache.Snapshot snapshot;

        Entry(DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * The stream belongs to the snapshot and is closed together with it by close().
         */
        public InputStream getInputStream(int index) {
            return this.snapshot.getInputStream(index);
        }

        /**
         * Returns the stored byte length of the value at index.
         */
        public long getLength(int index) {
            return this.snapshot.getLength(index);
        }

        @Override
        public void close() {
            this.snapshot.close();
        }
    }
}
