package app.message.bus.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A module's services, keyed by the interface they implement. */
public interface ComponentRegistry {
    HashMap<Class, SparseArray<Object>> getComponents();
}
