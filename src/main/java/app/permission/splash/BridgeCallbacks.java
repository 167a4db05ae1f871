package app.permission.splash;

/** The callback types {@link AppBridge} takes; nothing calls a member of them. */
public interface BridgeCallbacks {
    interface ResultCallback {
    }

    interface StateListener {
    }

    interface EventListener {
    }
}
