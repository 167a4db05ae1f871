package com.vivo.mobilead.video;

/** The cache of preloaded ad videos. */
public class VideoCacheManager {
    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }
}
