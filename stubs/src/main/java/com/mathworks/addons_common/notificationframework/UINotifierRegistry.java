// Stand-in for the host's registry of the notifiers of the open add-on windows.
package com.mathworks.addons_common.notificationframework;

import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.UpdateMetadata;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class UINotifierRegistry {
    private static final List<UINotifier> NOTIFIERS = new CopyOnWriteArrayList<>();

    private UINotifierRegistry() {
    }

    public enum UIServiced {
        ADDON_EXPLORER,
        ADDON_MANAGER
    }

    public static void register(UINotifier notifier) {
        NOTIFIERS.add(notifier);
    }

    public static void unRegister(UINotifier notifier) {
        NOTIFIERS.remove(notifier);
    }

    public static void notifyInstalledToExplorer(Collection<InstalledAddon> installedAddons) {
        notifyWindows(UIServiced.ADDON_EXPLORER, notifier -> notifier.notifyInstalled(installedAddons));
    }

    public static void notifyInstalledToManager(Collection<InstalledAddon> installedAddons) {
        notifyWindows(UIServiced.ADDON_MANAGER, notifier -> notifier.notifyInstalled(installedAddons));
    }

    /** Each installed add-on that an update names is marked with the update's version and sent again as updated. */
    public static void notifyAvailableUpdates(UpdateMetadata[] updates) {
        for (UpdateMetadata update : updates) {
            InstalledAddon addon = InstalledAddOnsCache.getInstance().getInstalledAddOnsMap().get(update.getIdentifier());
            if (addon != null) {
                addon.setAvailableUpdateVersion(update.getVersion());
                notifyWindows(null, notifier -> notifier.notifyUpdated(addon));
            }
        }
    }

    /** Notifies the windows of one kind, or of every kind when it is null. */
    static void notifyWindows(UIServiced kind, Consumer<UINotifier> notification) {
        for (UINotifier notifier : NOTIFIERS) {
            if (kind == null || notifier.getUIServiced() == kind) {
                notification.accept(notifier);
            }
        }
    }
}
