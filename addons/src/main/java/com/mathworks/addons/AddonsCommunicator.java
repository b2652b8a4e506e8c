/*
 * Connects one add-ons view to the message service over two channels, named by the fixed publish
 * and subscribe prefixes with this instance's unique key appended. Each message arriving on the
 * subscribe channel goes to a new ActionHandler bound to the publish channel, and any exception it
 * throws is logged, not rethrown. startMessageService must run before publish or
 * getMessageService, which throw IllegalStateException until the service is stored.
 */
package com.mathworks.addons;

import com.mathworks.messageservice.Message;
import com.mathworks.messageservice.MessageService;
import com.mathworks.messageservice.MessageServiceFactory;
import com.mathworks.messageservice.Subscriber;
import com.mathworks.util.Log;

public final class AddonsCommunicator {
    /**
     * With a key of "_abc", the channels become "/matlab/addons/pub_abc" and
     * "/matlab/addons/sub_abc".
     */
    public static final String CHANNEL_PUBLISH = "/matlab/addons/pub";
    public static final String CHANNEL_SUBSCRIBE = "/matlab/addons/sub";

    private MessageService messageService;

    private String channelPublish;
    private String channelSubscribe;
    private ActionHandler actionHandler;
    private final String uniqueKey;
    private final Subscriber subscriber;

    public AddonsCommunicator(String uniqueKey) {
        this.uniqueKey = uniqueKey;
        // The subscriber is built once, so subscribe and unsubscribe pass the same instance.
        this.subscriber = getSubscriber();
        setPublishAndSubscribeChannels();
    }

    private Subscriber getSubscriber() {
        return new Subscriber() {
            @Override
            public void handle(final Message message) {
                try {
                    // Actions reply on the publish channel; the field keeps only the handler for
                    // the latest message.
                    actionHandler = new ActionHandler(channelPublish, message);
                    actionHandler.dispatch();
                } catch (Exception e) {
                    Log.logException(e);
                }
            }
        };
    }

    public <T> void publish(T t) {
        getMessageService().publish(channelPublish, t);
    }

    public void subscribe() {
        getMessageService().subscribe(channelSubscribe, subscriber);
    }

    public void unsubscribe() {
        // Reads the service from the factory, not the stored field, so it does not depend on
        // startMessageService having run.
        MessageServiceFactory.getMessageService().unsubscribe(channelSubscribe, subscriber);
    }

    public void startMessageService() {
        setMessageService();
        subscribe();
    }

    private synchronized void setMessageService() {
        this.messageService = MessageServiceFactory.getMessageService();
    }

    public synchronized MessageService getMessageService() {
        ensureMessageService();
        return messageService;
    }

    private void ensureMessageService() {
        if (messageService == null) {
            throw new IllegalStateException("There is no message service.");
        }
    }

    public String getChannelSubscribe() {
        return channelSubscribe;
    }

    public String getChannelPublish() {
        return channelPublish;
    }

    public void setPublishAndSubscribeChannels() {
        channelPublish = CHANNEL_PUBLISH + uniqueKey;
        channelSubscribe = CHANNEL_SUBSCRIBE + uniqueKey;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

}
