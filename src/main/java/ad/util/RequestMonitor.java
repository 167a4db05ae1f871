package ad.util;

/** What a monitored ad request carries besides its URL. */
public class RequestMonitor {

    public static class RequestExtra {
        public String tag;
    }
}
