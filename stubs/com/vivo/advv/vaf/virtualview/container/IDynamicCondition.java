/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.virtualview.container;

/** The conditions a template's nodes are shown under, set by the host. */
public interface IDynamicCondition {
    boolean isClickable(com.vivo.advv.vaf.virtualview.core.ViewBase view);

    /** The click area id the host reports for a node's template click area. */
    int getMappingArea(int clickArea);
}
