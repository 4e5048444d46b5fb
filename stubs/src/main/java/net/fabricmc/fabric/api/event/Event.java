package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for Fabric API's Event: listeners in the order registered, called through the invoker.
 */
public abstract class Event<T> {
    protected final List<T> listeners = new ArrayList<>();

    public abstract T invoker();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** An event whose invoker is made from the listeners registered at the time of the call. */
    public static <T> Event<T> create(Function<List<T>, T> invokerFactory) {
        return new Event<>() {
            public T invoker() {
                return invokerFactory.apply(List.copyOf(listeners));
            }
        };
    }
}
