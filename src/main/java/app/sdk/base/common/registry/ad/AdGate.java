package app.sdk.base.common.registry.ad;

/** The ad gate service the host registers in {@code ServiceLocator.adGate}. */
public interface AdGate {
    void reset();

    boolean isAllowed(String placement, String adType, boolean checkCount, boolean checkInterval, boolean record);
}
