package app.sdk.base.common.registry.ad;

/** The ad config service the host registers in {@code ServiceLocator.adConfig}. */
public interface AdConfig {
    void init();
}
