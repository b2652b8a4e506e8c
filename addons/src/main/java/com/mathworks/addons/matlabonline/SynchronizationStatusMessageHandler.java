/*
 * Listens for add-on synchronization status replies on a message-service channel and reacts to
 * each one. On success it refreshes the installed add-ons cache on a background daemon thread; on
 * failure it prints a localized error to standard error that lists the affected add-ons.
 * initialize subscribes to the response channel before it publishes "ready" on the request
 * channel, so a reply sent straight after the ready signal already has a listener.
 */
package com.mathworks.addons.matlabonline;

import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.messageservice.Message;
import com.mathworks.messageservice.MessageServiceFactory;
import com.mathworks.messageservice.Subscriber;
import com.mathworks.util.ThreadUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

@Deprecated
final class SynchronizationStatusMessageHandler {
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");

    private static final String SYNC_STATUS_RESPONSE_CHANNEL =
        "/addons/mlonline/sync/statusResponse";
    private static final String SYNC_STATUS_REQUEST_CHANNEL =
        "/addons/mlonline/sync/statusRequest";
    private static final String MESSAGE_FIELD_NAME_STATUS =
        "status";
    private static final String SYNC_STATUS_SUCCESS =
        "success";
    private static final String SYNC_STATUS_FAILURE =
        "failure";

    /**
     * Initialize to handle synchronization status message and
     * send synchronization service of JS client worker is ready.
     */
    static void initialize() {
        MessageServiceFactory
            .getMessageService()
            .subscribe(SYNC_STATUS_RESPONSE_CHANNEL, getSubscriber());
        MessageServiceFactory
            .getMessageService()
            .publish(SYNC_STATUS_REQUEST_CHANNEL, "ready");
    }

    static Subscriber getSubscriber() {
        return new Subscriber() {
            @Override
            public void handle(@NotNull final Message messageFromServer) {
                final Map<String, Object> messageData = getReceivedMessageData(messageFromServer);

                // Return if the message does not contain the status information about
                // synchronization process completion.
                if (!messageData.containsKey(MESSAGE_FIELD_NAME_STATUS)) {
                    return;
                }

                // When synchronization status is successful, update the
                // Add-Ons cache, when it fails, display a message.
                final String status = (String) messageData.get(MESSAGE_FIELD_NAME_STATUS);
                if (status.equals(SYNC_STATUS_SUCCESS)) {
                    updateCache();
                } else if (status.equals(SYNC_STATUS_FAILURE)) {
                    showSyncFailedErrorMessage(messageData);
                }
            }
        };
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> getReceivedMessageData(@NotNull Message messageFromServer) {
        // The cast assumes the payload is a map keyed by field name; it is unchecked, so a
        // different payload type fails only when the map is used.
        return (Map<String, Object>) messageFromServer.getData();
    }

    static void showSyncFailedErrorMessage(@NotNull final Map<String, Object> messageData) {
        // The listOfAddOns entry is read as an Object array whose elements must be Strings to be
        // copied into the String array.
        final Object[] addOnsName = (Object[]) messageData.get("listOfAddOns");
        final String[] addOnsNameAsStrings = Arrays.asList(addOnsName).toArray(new String[addOnsName.length]);
        final StringBuffer addOnsNames = new StringBuffer();

        for (String addOnName : addOnsNameAsStrings) {
            // For add-ons A and B this builds "- A\n- B\n", which is placed into the bundle's
            // Synchronization.Error pattern.
            addOnsNames.append("- ").append(addOnName).append("\n");
        }
        final String localizedErrorMessage =
            MessageFormat.format(
                BUNDLE.getString("Synchronization.Error"),
                addOnsNames.toString());
        System.err.println(localizedErrorMessage);
    }

    static void updateCache() {
        // Each successful status gets its own single-thread daemon executor, so the refresh never
        // blocks the message handler or keeps the JVM alive.
        final ExecutorService cacheUpdate = ThreadUtils.newSingleDaemonThreadExecutor(
            SynchronizationStatusMessageHandler.class.getName() + " Update cache when synchronization is successful");
        cacheUpdate.submit(new Runnable() {
            @Override
            public void run() {
                InstalledAddOnsCache.getInstance().refreshCache();
            }
        });
        // Shutdown still runs the submitted refresh, then lets the thread end instead of leaving
        // an idle executor.
        cacheUpdate.shutdown();
    }
}
