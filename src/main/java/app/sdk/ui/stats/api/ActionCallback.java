/*
 * Declares a no-argument callback whose execute method runs one action.
 */
package app.sdk.ui.stats.api;

public interface ActionCallback {
  void execute();
}
