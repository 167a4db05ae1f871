/*
 * Builds a view intent for a file. The MIME type comes from the text after the last dot, and the
 * file is passed through a FileProvider URI whose authority is the package name. When no app
 * handles the intent, the error is logged rather than thrown.
 */
package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/** Opens a downloaded file with the app that handles its type (an APK goes to the installer). */
public class FileOpener {

    public static void openFile(Context context, File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is taken as the extension;
        // "Report.PDF" gives "pdf".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if ("apk".equals(extension)) {
            type = "application/vnd.android.package-archive";
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // NEW_TASK lets a context that is not an activity start the viewer, and the read grant
        // lets that app open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(FileOpener.class.getSimpleName(), e.getMessage(), e);
        }
    }
}
