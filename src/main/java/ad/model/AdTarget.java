package ad.model;

/** Where a loaded ad leads to (kept with its request for the load log). */
public class AdTarget {
}
