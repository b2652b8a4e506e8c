/*
 * Runs the MATLAB Online Add-On Explorer as a lazily created singleton. Creating it starts the
 * window's own services, subscribes to the shared explorer channel and registers for the
 * "shutdown" event, and the shutdown listener undoes all three. show publishes an open-window
 * request on the shared channel. Navigate-to messages arriving on that channel are relayed to the
 * per-window communicator.
 */
package com.mathworks.addons;

import com.mathworks.addons.util.WindowUtil;
import com.mathworks.html.Url;
import com.mathworks.messageservice.Message;
import com.mathworks.messageservice.MessageServiceFactory;
import com.mathworks.messageservice.Subscriber;
import com.mathworks.util.event.GlobalEventListener;
import com.mathworks.util.event.GlobalEventManager;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

final class MatlabOnlineExplorerWindow implements ExplorerWindow {

    /**
     * Field initializers run before the constructor body, so this per-window channel id and
     * communicator exist before the subscriber below is created or fires.
     */
    private final WindowServices windowServices = new WindowServices(ClientType.EXPLORER);
    private final GlobalEventListener matlabShutdownListener;
    private final Subscriber matlabOnlineSubscriber = handleMessageFromMatlabOnline();

    private MatlabOnlineExplorerWindow() {
        windowServices.start();
        MessageServiceFactory.getMessageService().subscribe(MatlabOnlineCommunicationChannels.EXPLORER_COMMUNICATION_CHANNEL, matlabOnlineSubscriber);
        matlabShutdownListener = new MatlabShutdownListener();
        GlobalEventManager.addListener("shutdown", matlabShutdownListener);
    }

    @Override
    public void show(@NotNull NavigationData navigationData) {
        // The URL carries this window's unique channel id, which ties the opened web client to
        // this instance's communicator. The platform strategy is created afresh on every call.
        Url explorerUrl = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getExplorerUrl(windowServices.getUniqueChannelId(),
            navigationData);

        // The navigate-to message rides inside the open-window request, so a single publish both
        // opens the window and tells it which page to show.
        OpenWindowMessageTemplate openWindowMessageTemplate = new OpenWindowMessageTemplate(ClientType.EXPLORER.getTitle(),
            explorerUrl.toString(),
            WindowUtil.constructNavigateToMessageToBePublishedToAddOnsWindow(navigationData.getJson()));

        CommunicationMessage<OpenWindowMessageTemplate> openWindowMessage =
            new CommunicationMessage<>(CommunicationMessageType.OPEN_WINDOW, openWindowMessageTemplate);

        MessageServiceFactory.getMessageService().publish(MatlabOnlineCommunicationChannels.EXPLORER_COMMUNICATION_CHANNEL, openWindowMessage);
    }

    @Override
    public void sendMessage(@NotNull CommunicationMessage communicationMessage) {
        windowServices.getCommunicator().publish(communicationMessage);
    }

    @Override
    public void bringToFront() {
    }

    /**
     * In the holder idiom, the instance and its subscriptions are created only on the first
     * getInstance call, and the class-loading rules make that happen once.
     */
    private static class LazyHolder {
        private static final MatlabOnlineExplorerWindow INSTANCE = new MatlabOnlineExplorerWindow();
    }

    public static MatlabOnlineExplorerWindow getInstance() {
        return LazyHolder.INSTANCE;
    }

    private final class MatlabShutdownListener implements GlobalEventListener {

        @Override
        public void actionPerformed(String s) {
            // Reverses the constructor's setup. It drops the shared-channel subscription, stops
            // the window services and removes this listener from the event manager.
            MessageServiceFactory.getMessageService().unsubscribe(MatlabOnlineCommunicationChannels.EXPLORER_COMMUNICATION_CHANNEL, matlabOnlineSubscriber);
            windowServices.terminate();
            GlobalEventManager.removeListener(matlabShutdownListener);
        }
    }

    private Subscriber handleMessageFromMatlabOnline() {
        return new Subscriber() {
            @Override
            public void handle(Message message) {
                Map<String, String> body = (Map)message.getData();

                // Only messages whose type is navigate-to are forwarded, and the body must contain
                // a "type" entry. Every other type is ignored.
                if (body.get("type").equals(CommunicationMessageType.NAVIGATE_TO.toString())) {
                    windowServices.getCommunicator().publish(body);
                }
            }
        };
    }
}
