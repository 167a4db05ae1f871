/*
 * Plain holder of one ad request's data, filled through its public fields and read through
 * getters; only the expiry and app-ad checks are derived rather than stored.
 */
package ad.model;

import ad.constants.AdPlacementType;

/** One ad request of the ad helpers: its ids, kind, expiry and the app it advertises. */
public class AdRequest {

    /**
     * Ids of the app and the slot the request was made for.
     */
    public static class Params {
        public String appId;
        public String slotId;
    }

    /**
     * The advertised app; it is present only when the ad advertises an app.
     */
    public static class AppInfo {
        public String packageName;

        public String getPackageName() {
            return packageName;
        }
    }

    public String id;
    public String value;
    public String posId;
    public int type;
    public int subType;
    /**
     * Expiry time; zero or below means the request has none.
     */
    public long expireTime;
    public AdPlacementType placementType;
    public AdTarget target;
    public AppInfo appInfo;
    public Params params;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getPosId() {
        return posId;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Any value of zero or below counts as no expiry, so a field left at its default of 0 reads as
     * "never expires".
     */
    public boolean hasExpireTime() {
        return expireTime > 0;
    }

    public AdPlacementType getPlacementType() {
        return placementType;
    }

    public AdTarget getTarget() {
        return target;
    }

    /**
     * Derived from the presence of appInfo alone; there is no separate flag to keep in step with
     * it.
     */
    public boolean isAppAd() {
        return appInfo != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Params getParams() {
        return params;
    }
}
