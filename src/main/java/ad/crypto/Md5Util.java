package ad.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the ad helpers read and write their text in. */
public class Md5Util {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
