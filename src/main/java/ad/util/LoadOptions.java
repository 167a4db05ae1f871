package ad.util;

/** How an ad image is shown, as the option text names it. */
public class LoadOptions {
    public final String options;

    private LoadOptions(String options) {
        this.options = options;
    }

    public static LoadOptions parse(String options) {
        return new LoadOptions(options == null ? "" : options);
    }
}
