/*
 * Generic marker interface; declares no methods, so T is not used here.
 */
package app.version.callback.request;

public interface TypedCallback<T> {
}
