// Stand-in for the host's Online messaging: {type, data} messages on the Online client and server channels.
package com.mathworks.addons_common.matlabonline;

import com.mathworks.messageservice.MessageServiceFactory;

import java.util.HashMap;
import java.util.Map;

public final class Communicator {
    public static final String CLIENT_CHANNEL = "/matlab/addons/mlonline/client";
    public static final String SERVER_CHANNEL = "/matlab/addons/mlonline/server";

    private Communicator() {
    }

    @SuppressWarnings("unchecked")
    public static void registerHandler(MessageFromClient type, MessageHandler handler) {
        MessageServiceFactory.getMessageService().subscribe(CLIENT_CHANNEL, message -> {
            Map<String, Object> received = (Map<String, Object>) message.getData();
            if (type.toString().equals(received.get("type"))) {
                handler.execute((Map<String, Object>) received.get("data"));
            }
        });
    }

    public static void sendMessageToMatlabOnline(MessageFromServer type) {
        sendMessageToMatlabOnline(type, null);
    }

    public static void sendMessageToMatlabOnline(MessageFromServer type, Object data) {
        Map<String, Object> message = new HashMap<>();
        message.put("type", type.toString());
        message.put("data", data);
        MessageServiceFactory.getMessageService().publish(SERVER_CHANNEL, message);
    }
}
