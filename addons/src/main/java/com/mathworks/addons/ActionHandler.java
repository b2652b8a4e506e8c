/*
 * Turns one message from the add-ons view into an action: the data's "type" field selects an
 * ActionGetter entry, which builds an action from the publish channel and the message data, and
 * the action is performed at once, with any exception passed to the caller.
 */
package com.mathworks.addons;

import com.mathworks.addons.action.ActionGetter;
import com.mathworks.messageservice.Message;

import java.util.Map;

final class ActionHandler {

    private static final String GALLERY_TO_MATLAB_MESSAGE_FIELD_NAME_FOR_ACTION_IDENTIFIER =
            "type";

    private final String channelName;
    private final Message receivedMessage;

    ActionHandler(String channelName, Message receivedMessage) {
        this.channelName = channelName;
        this.receivedMessage = receivedMessage;
    }

    void dispatch() throws Exception {
        Map messageData = getReceivedMessageData();
        ActionGetter
                .valueOf((String) messageData.get(GALLERY_TO_MATLAB_MESSAGE_FIELD_NAME_FOR_ACTION_IDENTIFIER))
                .getAction(channelName, messageData)
                .perform();
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> getReceivedMessageData() {
        // The cast to Map is checked at runtime, so a payload that is not a map fails here with
        // ClassCastException; the String key type is not checked.
        return (Map<String, Object>) receivedMessage.getData();
    }
}
