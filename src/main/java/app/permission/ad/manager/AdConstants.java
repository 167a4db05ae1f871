package app.permission.ad.manager;

public class AdConstants {
    /** The status of a primary ad entry; no value for it is known, 1 only keeps it apart from the others. */
    public static final int PRIMARY_STATUS = 1;
}
