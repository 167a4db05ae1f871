package app.client.base.storage.files.cache.access;

import java.io.File;

public class FileAccess {

    /** A readable file with content. */
    public static boolean isValid(File file) {
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
