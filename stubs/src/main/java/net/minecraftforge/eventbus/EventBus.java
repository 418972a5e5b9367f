// Stand-in for Forge's event bus: dispatches by event type, in priority order, honouring cancellation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Method method, Object owner, SubscribeEvent info, long order) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long registrations;

    /** A Class registers its static @SubscribeEvent methods; an object its instance methods. */
    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent info = method.getAnnotation(SubscribeEvent.class);
            if (info == null || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Listener " + method + " must take exactly one Event");
            }
            method.setAccessible(true);
            listeners.add(new Listener(method.getParameterTypes()[0], method, isClass ? null : target, info, registrations++));
        }
    }

    /** Returns true when the event was canceled. */
    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener listener : listeners) {
            if (listener.eventType().isInstance(event)) {
                matching.add(listener);
            }
        }
        matching.sort(Comparator.comparing((Listener listener) -> listener.info().priority())
                .thenComparingLong(Listener::order));
        for (Listener listener : matching) {
            if (event.isCanceled() && !listener.info().receiveCanceled()) {
                continue;
            }
            try {
                listener.method().invoke(listener.owner(), event);
            } catch (InvocationTargetException exception) {
                Throwable cause = exception.getCause();
                if (cause instanceof RuntimeException runtime) {
                    throw runtime;
                }
                if (cause instanceof Error error) {
                    throw error;
                }
                // A checked exception from a listener reaches the caller wrapped in
                // IllegalStateException here, whereas Forge's post hands the listener's own
                // exception to the bus's exception handler and then rethrows it.
                throw new IllegalStateException(cause);
            } catch (IllegalAccessException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return event.isCanceled();
    }
}
