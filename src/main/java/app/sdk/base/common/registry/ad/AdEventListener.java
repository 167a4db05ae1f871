package app.sdk.base.common.registry.ad;

/** The ad event service the host registers in {@code ServiceLocator.adEventListener}: it may block a slot. */
public interface AdEventListener {
    void flush();

    boolean isEnabled();

    boolean isSlotBlocked(String slotKey);
}
