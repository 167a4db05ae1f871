package ad.sdk.core.model;

/** An entry of the popup card's ad list (the card holds one, unused). */
public class AdEntry {
}
