package ad.event.model;

/** The kinds of ad event; {@link #fromName} finds one by its name. */
public enum AdEventType {
    ;

    public static AdEventType fromName(String name) {
        for (AdEventType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
