/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.Helper.ImageLoader;
import com.vivo.advv.vaf.virtualview.container.IDynamicCondition;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

/** The engine's context: the Android context views are made with, and the engine's services. */
public class VafContext {
    private final Context context;
    private final ViewManager viewManager = new ViewManager();
    private final StringLoader stringLoader = new StringLoader();
    private final ContainerService containerService = new ContainerService(this);
    private final EventManager eventManager = new EventManager();
    private IDynamicCondition dynamicCondition;
    private ImageLoader.DefaultImageLoaderAdapter imageLoaderAdapter;

    public VafContext(Context context) {
        this.context = context;
    }

    public Context forViewConstruction() {
        return context;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    public ContainerService getContainerService() {
        return containerService;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public IDynamicCondition getDynamicCondition() {
        return dynamicCondition;
    }

    public void setDynamicCondition(IDynamicCondition dynamicCondition) {
        this.dynamicCondition = dynamicCondition;
    }

    public void setImageLoaderAdapter(ImageLoader.DefaultImageLoaderAdapter adapter) {
        this.imageLoaderAdapter = adapter;
    }
}
