/*
 * Forwards add-on events to the Add-On Explorer view by wrapping each in a CommunicationMessage
 * and publishing it on the communicator's publish channel. Installed, added, updated and removed
 * events carry the explorer metadata of the add-ons involved; install failures carry a message
 * built by NotificationUtils; URL requests pass the OpenUrlMessage through. Uninstall dialogs and
 * uninstall failures send nothing. Publishing needs the communicator's message service to be
 * started first, or it throws IllegalStateException.
 */
package com.mathworks.addons;

import com.mathworks.addons.util.NotificationUtils;
import com.mathworks.addons_common.ExplorerInstalledAddOnMetadata;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.OpenUrlMessage;
import com.mathworks.addons_common.notificationframework.UINotifier;
import com.mathworks.addons_common.notificationframework.UINotifierRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ExplorerUINotifier implements UINotifier {
    /**
     * Supplied by ClientType.EXPLORER; every message goes to its publish channel, whose name ends
     * in its unique key.
     */
    private final AddonsCommunicator communicator;

    ExplorerUINotifier(AddonsCommunicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public UINotifierRegistry.UIServiced getUIServiced() {
        // Tells the registry this notifier serves the explorer, not the manager.
        return UINotifierRegistry.UIServiced.ADDON_EXPLORER;
    }

    @Override
    public void notifyInstalled(@NotNull Collection<InstalledAddon> installedAddons) {
        // Sends the whole collection in one message, whereas notifyAdded sends one add-on per
        // message.
        sendInstalledAddOns(installedAddons);
    }

    @Override
    public void notifyAdded(@NotNull InstalledAddon installedAddon) {
        CommunicationMessage<ExplorerInstalledAddOnMetadata> communicationMessage =
                new CommunicationMessage<>(
                CommunicationMessageType.ADD_INSTALLED_ADD_ON,
                installedAddon.getInstalledAddOnsMetadataToBeSentToExplorer());

        communicator.publish(communicationMessage);
    }

    @Override
    public void notifyRemoved(@NotNull InstalledAddon installedAddon) {
        CommunicationMessage<ExplorerInstalledAddOnMetadata> communicationMessage =
                new CommunicationMessage<>(
                CommunicationMessageType.REMOVE_INSTALLED_ADDON,
                installedAddon.getInstalledAddOnsMetadataToBeSentToExplorer());

        communicator.publish(communicationMessage);
    }

    @Override
    public void notifyUpdated(@NotNull InstalledAddon installedAddon) {
        // Same shape as notifyAdded, differing only in the UPDATE_INSTALLED_ADD_ON type.
        CommunicationMessage<ExplorerInstalledAddOnMetadata> communicationMessage =
                new CommunicationMessage<>(
                        CommunicationMessageType.UPDATE_INSTALLED_ADD_ON,
                        installedAddon.getInstalledAddOnsMetadataToBeSentToExplorer());

        communicator.publish(communicationMessage);    }

    @Override
    public void showUninstallInformationDialog(@NotNull InstalledAddon installedAddon, @NotNull String reason) {
    }

    @Override
    public void notifyInstallFailed(@NotNull final String addOnName, @NotNull String reason) {
        // The raw type allows any body; here it is whatever NotificationUtils builds from the name
        // and reason.
        CommunicationMessage communicationMessage = new CommunicationMessage<>(
                CommunicationMessageType.INSTALL_FAILED,
                NotificationUtils.getInstallFailedMessage(addOnName, reason));
        communicator.publish(communicationMessage);
    }

    @Override
    public void notifyUninstallFailed(@NotNull String addOnName, @NotNull String reason) {

    }

    @Override
    public void openUrl(@NotNull OpenUrlMessage openUrlMessage) {
        final CommunicationMessage<OpenUrlMessage> communicationMessage =
                new CommunicationMessage<>(
                CommunicationMessageType.OPEN_URL, openUrlMessage);
        // The OpenUrlMessage is published unchanged as the body, typed OPEN_URL.
        communicator.publish(communicationMessage);
    }

    /**
     * Builds the metadata array, then publishes it as one INSTALLED_ADD_ONS message; an empty
     * collection still sends a message with an empty array.
     */
    private void sendInstalledAddOns(Collection<InstalledAddon> installedAddons) {
        final ExplorerInstalledAddOnMetadata[] explorerInstalledAddOnMetadatas
                = getExplorerInstalledAddOnMetadatas(installedAddons);
        publishInstalledAddonsMessageToExplorer(explorerInstalledAddOnMetadatas);
    }

    private ExplorerInstalledAddOnMetadata[] getExplorerInstalledAddOnMetadatas(
            Collection<InstalledAddon> installedAddons) {
        List<ExplorerInstalledAddOnMetadata> explorerInstalledAddOnMetadatas
                = new ArrayList<>();

        // Array order follows the collection's iteration order.
        for (InstalledAddon installedAddon : installedAddons) {
            explorerInstalledAddOnMetadatas.add(
                    installedAddon.getInstalledAddOnsMetadataToBeSentToExplorer());
        }

        return convertListToArray(explorerInstalledAddOnMetadatas);
    }

    private ExplorerInstalledAddOnMetadata[] convertListToArray(
            List<ExplorerInstalledAddOnMetadata> explorerInstalledAddOnMetadatas) {
        // Pre-sizing the array lets toArray fill it directly, giving the same length and order as
        // the list.
        return explorerInstalledAddOnMetadatas
                .toArray(new ExplorerInstalledAddOnMetadata[explorerInstalledAddOnMetadatas.size()]);
    }

    private void publishInstalledAddonsMessageToExplorer(ExplorerInstalledAddOnMetadata[] explorerInstalledAddOnMetadatas) {
        final CommunicationMessage<ExplorerInstalledAddOnMetadata[]> communicationMessage =
                new CommunicationMessage<>(
                        CommunicationMessageType.INSTALLED_ADD_ONS, explorerInstalledAddOnMetadatas);

        communicator.publish(communicationMessage);
    }
}
