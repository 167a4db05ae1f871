package ad.manager;

/** What the listeners of {@link NativeAdManager} and {@link AdSlot2} are told about a touch or an error. */
public class DeviceInfo {
}
