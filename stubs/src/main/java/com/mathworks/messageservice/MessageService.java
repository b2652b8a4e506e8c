// Stand-in for the host's message service: publish/subscribe in this JVM. A published object goes
// through JSON, so a subscriber gets what a web page would: maps, arrays as Object[], strings, numbers, booleans.
package com.mathworks.messageservice;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mathworks.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageService {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, List<Subscriber>> subscribers = new ConcurrentHashMap<>();

    MessageService() {
    }

    public void publish(String channel, Object object) {
        String json = GSON.toJson(object);
        System.out.println(channel + " " + json);
        for (Subscriber subscriber : subscribers.getOrDefault(channel, List.of())) {
            try {
                subscriber.handle(new Message(arraysOf(GSON.fromJson(json, Object.class))));
            } catch (RuntimeException e) {
                Log.logException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object arraysOf(Object value) {
        if (value instanceof List) {
            return ((List<?>) value).stream().map(MessageService::arraysOf).toArray();
        }
        if (value instanceof Map) {
            ((Map<Object, Object>) value).replaceAll((key, item) -> arraysOf(item));
        }
        return value;
    }

    public void subscribe(String channel, Subscriber subscriber) {
        subscribers.computeIfAbsent(channel, key -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    public void unsubscribe(String channel, Subscriber subscriber) {
        List<Subscriber> channelSubscribers = subscribers.get(channel);
        if (channelSubscribers != null) {
            channelSubscribers.remove(subscriber);
        }
    }
}
