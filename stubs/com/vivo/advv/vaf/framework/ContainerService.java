/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.framework;

import android.view.View;

/** Makes the native view of a loaded template; with no template loaded it has none to give. */
public class ContainerService {
    private final VafContext context;

    ContainerService(VafContext context) {
        this.context = context;
    }

    public View getContainer(String templateName, boolean createParam, float scale) {
        return null;
    }
}
