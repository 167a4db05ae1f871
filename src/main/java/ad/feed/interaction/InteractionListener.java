package ad.feed.interaction;

/**
 * Ad interaction callback
 */
public interface InteractionListener {
  /**
   * Takes no arguments, so callers learn only that an interaction happened.
   */
  void onInteraction();
}
