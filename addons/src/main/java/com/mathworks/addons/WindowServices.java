package com.mathworks.addons;

import com.mathworks.addons_common.notificationframework.UINotifier;
import com.mathworks.addons_common.notificationframework.UINotifierRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * This class has information about the services that is required by a window.
 */
final class WindowServices {

    /**
     * Need this to route communication messages between the Window and Explorer web client.
     */
    private AddonsCommunicator communicator;

    /**
     * Unique channel ID that will be assigned to a window for communication with MATLAB.
     */
    private final String channelId;

    /**
     * UINotifier for this window, registered with the UINotifierRegistry while the services are running.
     */
    private UINotifier uiNotifier;

    WindowServices(@NotNull final ClientType clientType) {
        // The channel ID is this instance's hashCode as decimal text; a hash of 12345678 gives
        // "12345678". It is fixed for the object's lifetime.
        this.channelId = String.valueOf(hashCode());
        this.communicator = new AddonsCommunicator(channelId);
        // The notifier is built around the communicator, so the communicator must be created
        // first.
        this.uiNotifier = clientType.getUINotifier(communicator);
    }

    /**
     * start() and terminate() undo each other. The notifier stays registered only between the two
     * calls.
     */
    void start() {
        communicator.startMessageService();
        UINotifierRegistry.register(uiNotifier);
    }

    void terminate() {
        communicator.unsubscribe();
        UINotifierRegistry.unRegister(uiNotifier);
    }

    String getUniqueChannelId() {
        return channelId;
    }

    AddonsCommunicator getCommunicator() {
        return communicator;
    }
}
