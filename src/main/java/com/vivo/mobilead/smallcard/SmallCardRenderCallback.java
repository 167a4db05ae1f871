package com.vivo.mobilead.smallcard;

/** Told whether the small card view rendered its ad. */
public interface SmallCardRenderCallback {
    void onRenderState(boolean renderSuccess);
}
