/* Stands in for the VirtualView template engine (relocated under com.vivo.advv) that the ad views use: only the members they call. */
package com.vivo.advv.vaf.framework;

import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.event.IEventProcessor;

import java.util.ArrayList;
import java.util.List;

/** The processors that hear each type of template event. */
public class EventManager {
    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }
}
