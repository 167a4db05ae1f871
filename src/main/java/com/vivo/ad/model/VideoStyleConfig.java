package com.vivo.ad.model;

import org.json.JSONObject;

/** A native style for video ads that carries its own reward duration. */
public class VideoStyleConfig extends AdBaseConfig {
    private int rewardDuration;

    public VideoStyleConfig(JSONObject config) {
        super(config);
    }

    public int getRewardDuration() {
        return this.rewardDuration;
    }
}
