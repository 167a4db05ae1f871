package ad.event;

/** The ad an event is about: its placement and its ad id, as far as they are known. */
public class AdCallbackHolder {
    public String placementId;
    public String adId;
}
