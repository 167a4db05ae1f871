// Stand-in for the Reyun SolarEngine SDK's SolarEngineConfig (not served on Maven Central): keeps the settings it is handed.
package com.reyun.solar.engine;

public class SolarEngineConfig {
    public boolean logEnabled;
    public boolean enable2GReporting;
    public boolean imeiEnabled;
    public boolean debugModel;
    public OnAttributionListener attributionListener;

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static class Builder {
        private final SolarEngineConfig config = new SolarEngineConfig();

        public Builder logEnabled() {
            config.logEnabled = true;
            return this;
        }

        public Builder enable2GReporting(boolean enable) {
            config.enable2GReporting = enable;
            return this;
        }

        public Builder isImeiEnabled(boolean enable) {
            config.imeiEnabled = enable;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            config.debugModel = debug;
            return this;
        }

        public SolarEngineConfig build() {
            return config;
        }
    }
}
