package app.permission.lib.core.service.callback;

/** The callback {@code AppBridge.setServiceCallback} takes; nothing calls a member of it. */
public interface ServiceCallback {
}
