/*
 * Relays installed add-on events to the Add-On Manager UI, which it registers for as
 * ADDON_MANAGER. Each event wraps the add-on's manager metadata, or a built attribute object, in a
 * typed CommunicationMessage and publishes it on the shared communicator. A full refresh clears
 * the UI list and then re-adds every add-on. Install failures and open-URL requests produce no
 * message here.
 */
package com.mathworks.addons;

import com.mathworks.addons.util.NotificationUtils;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.ManagerInstalledAddOnMetadata;
import com.mathworks.addons_common.OpenUrlMessage;
import com.mathworks.addons_common.notificationframework.UINotifier;
import com.mathworks.addons_common.notificationframework.UINotifierRegistry;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ManagerUINotifier implements UINotifier {
    /**
     * Every message from this notifier is published through this one communicator, supplied at
     * construction.
     */
    private final AddonsCommunicator communicator;

    ManagerUINotifier(AddonsCommunicator communicator) {
        this.communicator = communicator;
    }

    public UINotifierRegistry.UIServiced getUIServiced() {
        return UINotifierRegistry.UIServiced.ADDON_MANAGER;
    }

    /**
     * Clearing first means add-ons that are missing from the new collection disappear from the
     * manager. An empty collection leaves the list empty, and an add-on that appears twice is
     * published twice.
     */
    public void notifyInstalled(@NotNull final Collection<InstalledAddon> installedAddOns) {
        sendRemoveAllInstalledAddOnsMessage();
        for (InstalledAddon installedAddOn : installedAddOns) {
            notifyAdded(installedAddOn);
        }
    }

    /**
     * The add, remove and update methods differ only in message type. Each sends the metadata the
     * add-on builds for the manager.
     */
    public void notifyAdded(@NotNull final InstalledAddon installedAddOn) {
        final CommunicationMessage<ManagerInstalledAddOnMetadata> message =
                new CommunicationMessage<>(CommunicationMessageType.ADD_INSTALLED_ADD_ON, installedAddOn.getInstalledAddOnsMetadataToBeSentToManager());
        communicator.publish(message);
    }

    public void notifyRemoved(@NotNull final InstalledAddon installedAddOn) {
        final CommunicationMessage<ManagerInstalledAddOnMetadata> message =
                new CommunicationMessage<>(CommunicationMessageType.REMOVE_INSTALLED_ADDON, installedAddOn.getInstalledAddOnsMetadataToBeSentToManager());
        communicator.publish(message);
    }

    public void notifyUpdated(@NotNull final InstalledAddon installedAddOn) {
        final CommunicationMessage<ManagerInstalledAddOnMetadata> message =
                new CommunicationMessage<>(CommunicationMessageType.UPDATE_INSTALLED_ADD_ON, installedAddOn.getInstalledAddOnsMetadataToBeSentToManager());
        communicator.publish(message);
    }

    public void notifyInstallFailed(@NotNull String addOnName, @NotNull String reason) {
        // Not handled by the manager.
    }

    /**
     * Sends UNINSTALL_FAILED with attributes built from the identifier and reason.
     */
    public void notifyUninstallFailed(@NotNull final String addOnIdentifier, @NotNull final String reason) {
        // NotificationUtils turns the identifier and reason into the attribute object that the
        // UNINSTALL_FAILED message carries.
        final UninstallFailedMessageAttributes failedMessageAttributes = NotificationUtils.getUninstallFailedMessage(addOnIdentifier, reason);
        final CommunicationMessage<UninstallFailedMessageAttributes> uninstallFailedMessage =
                new CommunicationMessage<>(CommunicationMessageType.UNINSTALL_FAILED, failedMessageAttributes);
        communicator.publish(uninstallFailedMessage);
    }

    /**
     * The dialog attributes come from NotificationUtils' partial-uninstall builder, using only the
     * staging directory path.
     */
    public void showUninstallInformationDialog(@NotNull final InstalledAddon installedAddOn,
                                               @NotNull final String uninstallStagingDir) {
        final ShowInformationDialogMessageAttributes showInformationDialogMessage =
                NotificationUtils.getShowInformationDialogMessageAttributesForPartialUninstall(uninstallStagingDir);
        final CommunicationMessage<ShowInformationDialogMessageAttributes> informationDialogMessage =
                new CommunicationMessage<>(CommunicationMessageType.SHOW_INFORMATION_DIALOG, showInformationDialogMessage);
        communicator.publish(informationDialogMessage);
    }

    public void openUrl(@NotNull OpenUrlMessage openUrlMessage) {
        // Not handled by the manager.
    }

    private ManagerInstalledAddOnMetadata[] convertListToArray(List<ManagerInstalledAddOnMetadata> managerInstalledAddOnMetadataList) {
        return managerInstalledAddOnMetadataList.toArray(new ManagerInstalledAddOnMetadata[managerInstalledAddOnMetadataList.size()]);
    }

    /**
     * The message has no payload. Its type alone tells the manager to drop every listed add-on.
     */
    public void sendRemoveAllInstalledAddOnsMessage() {
        final CommunicationMessage<ManagerInstalledAddOnMetadata> message =
                new CommunicationMessage<>(CommunicationMessageType.REMOVE_ALL_INSTALLED_ADDONS);
        communicator.publish(message);
    }
}
