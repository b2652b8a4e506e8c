/*
 * Connects one publish channel and one subscribe channel to the message service.
 * startMessageService turns the connector on, caches the message service and registers the
 * subscriber. publish and getMessageService throw IllegalStateException until that has happened.
 * Each message that arrives on the subscribe channel is wrapped in a new RequestHandler, together
 * with the publish channel, and dispatched. Any exception raised while handling it is logged and
 * not passed on.
 */
package com.mathworks.addons.sidepanel;

import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.matlabserver.connector.api.Connector;
import com.mathworks.messageservice.Message;
import com.mathworks.messageservice.MessageService;
import com.mathworks.messageservice.MessageServiceFactory;
import com.mathworks.messageservice.Subscriber;
import com.mathworks.util.Log;

import org.jetbrains.annotations.NotNull;

public final class Communicator {

    private MessageService messageService;
    private String channelPublish;
    private String channelSubscribe;

    /**
     * Created while the object is built, before the constructor body runs. The anonymous
     * subscriber reads channelPublish only when a message arrives, so it sees the value the
     * constructor set.
     */
    private final Subscriber subscriber = getSubscriber();
    /**
     * Holds only the handler for the latest message; each incoming message replaces it.
     */
    private RequestHandler requestHandler;

    public Communicator(@NotNull final String channelPublish, @NotNull final String channelSubscribe) {
        this.channelPublish = channelPublish;
        this.channelSubscribe = channelSubscribe;

        // Construction also registers the installation observers on the installed add-ons cache.
        InstalledAddOnsCache.addAddOnInstallationObservers();
    }

    private Subscriber getSubscriber() {
        return new Subscriber() {
            public void handle(Message message) {
                try {
                    requestHandler = new RequestHandler(channelPublish, message);
                    requestHandler.dispatch();
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        };
    }

    /**
     * Throws IllegalStateException if startMessageService has not run yet, because
     * getMessageService finds no cached service.
     */
    public <T> void publish(final T message) {
        getMessageService().publish(this.channelPublish, message);
    }

    public void subscribe() {
        getMessageService().subscribe(this.channelSubscribe, this.subscriber);
    }

    public void unsubscribe() {
        MessageServiceFactory.getMessageService().unsubscribe(this.channelSubscribe, this.subscriber);
    }

    public void startMessageService() {

        try {
            // A failure to start the connector is ignored, so the service is still fetched and the
            // subscription still made.
            Connector.ensureServiceOn();
        } catch (Exception ignore) {
        }
        setMessageService();
        subscribe();
    }

    /**
     * Synchronized together with getMessageService so that a reference set on one thread is
     * visible to callers on other threads.
     */
    private synchronized void setMessageService() {
        this.messageService = MessageServiceFactory.getMessageService();
    }

    public synchronized MessageService getMessageService() {
        if (this.messageService == null) {
            throw new IllegalStateException("There is no message service.");
        }
        return messageService;
    }

    public String getChannelSubscribe() {
        return this.channelSubscribe;
    }

    public String getChannelPublish() {
        return this.channelPublish;
    }
}
