package ad.feed.interaction;

/**
 * Marker interface for ad interaction.
 */
public interface Interaction {
}
