/*
 * Runs the MATLAB Online Add-On Manager as a lazily created singleton. Its shape matches the
 * explorer window but uses the manager channel and client type. Construction subscribes to the
 * shared manager channel, starts the per-window services and hooks "shutdown", and show publishes
 * an open-window request whose URL embeds the per-window channel id.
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

final class MatlabOnlineManagerWindow implements ManagerWindow {

    private final WindowServices windowServices = new WindowServices(ClientType.MANAGER);
    private final GlobalEventListener matlabShutdownListener;
    private final Subscriber matlabOnlineSubscriber = handleMessageFromMatlabOnline();

    private MatlabOnlineManagerWindow() {
        // Here the subscription is made before the window services start, which is the opposite
        // order from the explorer window.
        MessageServiceFactory.getMessageService().subscribe(MatlabOnlineCommunicationChannels.MANAGER_COMMUNICATION_CHANNEL, matlabOnlineSubscriber);
        windowServices.start();
        matlabShutdownListener = new MatlabShutdownListener();
        GlobalEventManager.addListener("shutdown", matlabShutdownListener);
    }

    @Override
    public void show(@NotNull NavigationData navigationData) {
        Url mgrUrl = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform().getManagerUrl(windowServices.getUniqueChannelId(),
            navigationData);

        // The navigate-to message built from the navigation data is wrapped in the open-window
        // request, so one publish both opens the manager and targets its page.
        OpenWindowMessageTemplate openWindowMessageTemplate = new OpenWindowMessageTemplate(ClientType.MANAGER.getTitle(),
            mgrUrl.toString(), WindowUtil.constructNavigateToMessageToBePublishedToAddOnsWindow(navigationData.getJson()));

        CommunicationMessage<OpenWindowMessageTemplate> openWindowMessage =
            new CommunicationMessage<>(CommunicationMessageType.OPEN_WINDOW, openWindowMessageTemplate);

        MessageServiceFactory.getMessageService().publish(MatlabOnlineCommunicationChannels.MANAGER_COMMUNICATION_CHANNEL, openWindowMessage);
    }

    /**
     * Nothing is subscribed or started until getInstance is first called, and the holder class
     * guarantees a single instance.
     */
    private static class LazyHolder {
        private static final MatlabOnlineManagerWindow INSTANCE = new MatlabOnlineManagerWindow();
    }

    public static MatlabOnlineManagerWindow getInstance() {
        return LazyHolder.INSTANCE;
    }

    private final class MatlabShutdownListener implements GlobalEventListener {

        @Override
        public void actionPerformed(String s) {
            // Undoes the constructor's subscription, service start and listener registration so
            // that shutdown leaves nothing attached.
            MessageServiceFactory.getMessageService().unsubscribe(MatlabOnlineCommunicationChannels.MANAGER_COMMUNICATION_CHANNEL, matlabOnlineSubscriber);
            windowServices.terminate();
            GlobalEventManager.removeListener(matlabShutdownListener);
        }
    }

    private Subscriber handleMessageFromMatlabOnline() {
        return new Subscriber() {
            @Override
            public void handle(Message message) {
                Map<String, String> body = (Map)message.getData();

                // Forwards only navigate-to messages to this window's communicator. The body must
                // contain a "type" entry.
                if (body.get("type").equals(CommunicationMessageType.NAVIGATE_TO.toString())) {
                    windowServices.getCommunicator().publish(body);
                }
            }
        };
    }

}
