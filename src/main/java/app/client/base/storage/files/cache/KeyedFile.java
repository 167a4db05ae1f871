package app.client.base.storage.files.cache;

import java.io.File;

/** A cached file and the key it was stored under. */
public class KeyedFile {
    public final File file;
    public final String key;

    private KeyedFile(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static KeyedFile open(File file, String key) {
        return new KeyedFile(file, key);
    }
}
