// Stand-in for the host's global event manager: it keeps the listeners by event name.
package com.mathworks.util.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalEventManager {
    private static final Map<GlobalEventListener, String> LISTENERS = new ConcurrentHashMap<>();

    private GlobalEventManager() {
    }

    public static void addListener(String eventName, GlobalEventListener listener) {
        LISTENERS.put(listener, eventName);
    }

    public static void removeListener(GlobalEventListener listener) {
        LISTENERS.remove(listener);
    }
}
