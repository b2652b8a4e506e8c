package com.mathworks.addons.sidepanel;

import com.mathworks.addons.action.Action;
import com.mathworks.messageservice.Message;

import java.util.Map;

/**
 *   Handles a message received by the Communicator.
 *   The dispatch method takes the message data (a Map<String, Object>),
 *   uses its type to create an Action and then performs that action.
 */
final class RequestHandler {

    private final String channelName;
    private final Message receivedMessage;

    private static final String MESSAGE_TYPE = "type";

    RequestHandler(final String channelName, final Message receivedMessage) {
        this.channelName = channelName;
        this.receivedMessage = receivedMessage;
    }

    /**
     * Generate and perform an action that will handle this request.
     */
    void dispatch() throws Exception {
        try{
            Map<String, Object> messageData = getReceivedMessageData();
            final String type = (String)(messageData.get(MESSAGE_TYPE));

            // An empty type string performs nothing.
            if (!type.isEmpty()) {
                // valueOf is case-sensitive. The catch below also absorbs IllegalArgumentException
                // thrown by getAction or perform, not only an unknown type.
                final DispatchAction dispatchType = DispatchAction.valueOf(type);  // may throw IllegalArgumentException
                final Action action = dispatchType.getAction(channelName, messageData);
                action.perform();
            }
        } catch (IllegalArgumentException e) {
            // Do nothing
        }
    }

    /**
     *
     *  Helper method to retrieve the message-data within the received message object.
     */
    @SuppressWarnings("unchecked")
    Map<String, Object> getReceivedMessageData() {
        // The payload is expected to be a map keyed by field name. A different type fails here
        // with ClassCastException, which propagates out of dispatch.
        return (Map<String, Object>) receivedMessage.getData();
    }
}
