package com.vivo.mobilead.player;

import com.vivo.ad.model.AdData;

/** What a video-play report says: the ad, where and how it played, and for how long. */
public class ReportParams {
    public AdData ad;
    public String source;
    public int type;
    public int scene;
    public int status;
    public long start;
    public long duration;
    public String token;
    public String extra;
}
