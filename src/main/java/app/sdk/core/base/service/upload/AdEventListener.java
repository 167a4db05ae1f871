package app.sdk.core.base.service.upload;

/** The upload service the host registers in {@code ServiceLocator.uploadQueue}: takes the ads the engine offers. */
public interface AdEventListener {
    boolean isSupported(String type);

    boolean process(boolean supported, String type, String address);
}
