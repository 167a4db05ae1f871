package ad.feed.binding;

/**
 * Contract for views that can be refreshed.
 */
public interface Refreshable {
  /**
   * Takes no arguments, so implementations must already hold the state they redraw from.
   */
  void refresh();
}
