/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.framework;

import android.content.Context;

/**
 * Holds the node builders and the loaded templates, and turns template sizes (rp, relative to the design
 * width) into pixels. This stand-in reads no template files, so no template is ever loaded.
 */
public class ViewManager {
    private final ViewFactory viewFactory = new ViewFactory();
    private int screenWidth;
    private int uedScreenWidth;

    public void init(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setUedScreen(int uedScreenWidth) {
        this.uedScreenWidth = uedScreenWidth;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    /** Reads the template file; the stand-in reads none and answers -1. */
    public int loadBinFileSync(String path) {
        return -1;
    }

    public int rp2px(double rp) {
        return uedScreenWidth > 0 ? (int) (rp * screenWidth / uedScreenWidth + 0.5) : (int) rp;
    }
}
