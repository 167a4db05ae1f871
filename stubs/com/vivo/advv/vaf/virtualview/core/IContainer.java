/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.virtualview.core;

/** A native view that shows a template node tree. */
public interface IContainer {
    ViewBase getVirtualView();

    void attachViews();
}
