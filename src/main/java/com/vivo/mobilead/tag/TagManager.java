package com.vivo.mobilead.tag;

/** Tags of the ad pages that are open. */
public class TagManager {
    private static final TagManager INSTANCE = new TagManager();

    public static TagManager getInstance() {
        return INSTANCE;
    }

    /** Nothing in the code adds a tag, so there is none to remove. */
    public void remove(String tag) {
    }
}
