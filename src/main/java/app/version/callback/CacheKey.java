/*
 * Marker interface with no methods, shown here without any implementing classes.
 */
package app.version.callback;

public interface CacheKey {
}
