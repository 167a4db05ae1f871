package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.text.TextUtils;
import android.util.Base64;

/** Decodes the Base64 text of a stored config file into its bytes; empty or malformed text gives none. */
public class ByteCodec {

    public static byte[] decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}
