/*
 * Reads a whole asset as UTF-8 text in 4 KB chunks. It returns "" when the asset cannot be opened
 * or read.
 */
package ad.card;

import app.sdk.boot.lifecycle.SdkManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads a card's layout description (JSON) from the app's assets; empty when there is none. */
public class PayloadLoader {

    public static String load(String name) {
        // try-with-resources closes the stream on both the success and the error path.
        try (InputStream in = SdkManager.getSdk().getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Stops at end of stream (-1); a read of 0 bytes would also end the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
