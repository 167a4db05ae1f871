package com.vivo.mobilead.model;

/** What a reward page holds for its ad until the page goes; nothing in the code makes one, so there is nothing to release. */
public class AdDataHolder {
    public void release() {
    }
}
