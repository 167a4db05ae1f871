package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

public final class ComponentDefaults
{
    public static Object get(final ComponentContainer container, final Qualified qualified) {
        final Provider provider = container.getProvider(qualified);
        return (provider == null) ? null : provider.get();
    }
    
    public static <T> T get(final ComponentContainer container, final Class<T> clazz) {
        return container.get(Qualified.unqualified(clazz));
    }
    
    public static <T> Deferred<T> getDeferred(final ComponentContainer container, final Class<T> clazz) {
        return container.getDeferred(Qualified.unqualified(clazz));
    }
    
    public static <T> Provider<T> getProvider(final ComponentContainer container, final Class<T> clazz) {
        return container.getProvider(Qualified.unqualified(clazz));
    }
    
    public static Set setOf(final ComponentContainer container, final Qualified qualified) {
        return (Set) container.setOfProvider(qualified).get();
    }
    
    public static <T> Set<T> setOf(final ComponentContainer container, final Class<T> clazz) {
        return container.setOf(Qualified.unqualified(clazz));
    }
    
    public static <T> Provider<Set<T>> setOfProvider(final ComponentContainer container, final Class<T> clazz) {
        return container.setOfProvider(Qualified.unqualified(clazz));
    }
}
