package OOoOOO0.OOooooo0.oOOo0O.oOOo.utils;

/** Keys shared by the stored values and the meta-data lookups. */
public class StringConstants {
    public static final String keyPrefix = "";
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_ADSET_ID = "adset_id";
    public static final String KEY_SUB_CHANNEL = "sub_channel";
}
