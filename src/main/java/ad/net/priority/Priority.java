package ad.net.priority;

/** High requests are sent before the low ones waiting. */
public enum Priority { High, Low }
