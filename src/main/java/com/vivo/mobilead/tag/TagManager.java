package com.vivo.mobilead.tag;

/** Tags of the ad pages that are open. */
public class TagManager {
    private static final TagManager INSTANCE = new TagManager();

    public static TagManager getInstance() {
        return INSTANCE;
    }

    private final java.util.Set<String> tags = new java.util.HashSet<>();

    public synchronized void remove(String tag) {
        this.tags.remove(tag);
    }
}
