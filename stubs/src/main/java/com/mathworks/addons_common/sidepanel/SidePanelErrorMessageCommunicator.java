// Stand-in for the host's side panel error channel.
package com.mathworks.addons_common.sidepanel;

import com.mathworks.messageservice.MessageServiceFactory;

import java.util.Map;

public final class SidePanelErrorMessageCommunicator {
    public static final String CHANNEL = "/matlab/addons/sidepanel/installError";
    private static final SidePanelErrorMessageCommunicator INSTANCE = new SidePanelErrorMessageCommunicator();

    public static SidePanelErrorMessageCommunicator getInstance() {
        return INSTANCE;
    }

    public void publishInstallErrorMessage(Map<?, ?> message) {
        MessageServiceFactory.getMessageService().publish(CHANNEL, message);
    }
}
