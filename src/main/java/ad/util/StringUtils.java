package ad.util;

/** Text helpers of the ad events. */
public class StringUtils {

    public static String join(String separator, String... parts) {
        return String.join(separator, parts);
    }
}
