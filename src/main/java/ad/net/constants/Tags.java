/*
 * Holds one shared string constant used as the tag for request retries.
 */
package ad.net.constants;

public class Tags {
    public static final String RETRY_TAG = "AdRequestRetry";
}
