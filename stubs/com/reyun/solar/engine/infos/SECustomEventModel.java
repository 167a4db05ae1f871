// Stand-in for the Reyun SolarEngine SDK's custom event model (not served on Maven Central).
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SECustomEventModel {
    public final String eventName;
    public final JSONObject properties;
    public final JSONObject preProperties;

    public SECustomEventModel(String eventName, JSONObject properties, JSONObject preProperties) {
        this.eventName = eventName;
        this.properties = properties;
        this.preProperties = preProperties;
    }
}
