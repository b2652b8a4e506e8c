// Stand-in for the host's engine event manager: it adds and removes listeners and lets the host's part fire an event.
package com.mathworks.mvm.eventmgr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MvmEventManager {
    private final List<Object[]> listeners = new CopyOnWriteArrayList<>();

    public void addMvmListener(MvmListener<?> listener, Class<?> eventType) {
        listeners.add(new Object[]{listener, eventType});
    }

    public void removeMvmListener(MvmListener<?> listener, Class<?> eventType) {
        listeners.removeIf(entry -> entry[0] == listener && entry[1] == eventType);
    }

    @SuppressWarnings("unchecked")
    public <T> void fire(T event) {
        for (Object[] entry : listeners) {
            if (entry[1] == event.getClass()) {
                ((MvmListener<T>) entry[0]).mvmChanged(event);
            }
        }
    }
}
