package com.g.bratanix.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's event bus: posts go, on the poster's thread, to each registered listener's handlers that take them.
 */
public final class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public interface EventListener {
        EventHandlerSlot[] getListeners();
    }

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void post(SdkEvent event) {
        for (EventListener listener : listeners) {
            for (EventHandlerSlot slot : listener.getListeners()) {
                if (slot.accepts(event)) {
                    slot.onEvent(event);
                }
            }
        }
    }
}
