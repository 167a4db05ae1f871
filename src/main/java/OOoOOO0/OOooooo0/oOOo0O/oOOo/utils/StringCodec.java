package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Carries text in request parameters and stored values as Base64 of its UTF-8 bytes. */
public class StringCodec {

    public static String encodeString(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeString(String encoded) {
        return encoded == null ? "" : new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
