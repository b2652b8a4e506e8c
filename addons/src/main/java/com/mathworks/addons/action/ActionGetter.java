/*
 * Maps each named UI event to the Action that handles it. Each constant overrides getAction to
 * build a fresh Action from the channel name and the event's data map, so no state carries from
 * one event to the next. Because the constant names are the lookup keys, Enum.valueOf turns an
 * event name string into its factory. Factories differ in what they pass on. Some use only the
 * channel, so the action can publish replies on it. Some use only the data map, and openGetAddons
 * and launchImportTool use neither argument.
 */
package com.mathworks.addons.action;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public enum ActionGetter
{
    /**
     * Only the channel name is passed on; the installed add-ons list comes from the cache, not
     * from the event data.
     */
    getInstalledAddOnsForExplorer {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData)
        {
            return new GetInstalledAddonsActionForExplorer(channelName);
        }
    },
    
    /**
     * The channel becomes where the AVAILABLE_FEATURES message is later published.
     */
    getAvailableFeatures {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData)
        {
            return new GetAvailableFeaturesAction(channelName);
        }
    },

    /**
     * Same as the Explorer variant except that the list goes to the Add-On Manager notifier.
     */
    getInstalledAddOnsForAddOnsManager {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData)
        {
            return new GetInstalledAddonsActionForManager(channelName);
        }
    },
    
    /**
     * Both arguments are passed on; the action copies the map and reads the type, identifiers,
     * token, trial flag and entitlement id from it.
     */
    installAddOn {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData)
        {
            return new InstallAddonAction(channelName,eventData);
        }
    },

    /**
     * The channel is needed because the desktop path publishes the save-as dialog message back on
     * it.
     */
    downloadAddOn {
        @Override
        public Action getAction(final String channelName, final Map<String, Object> eventData) {
            return new DownloadAction(channelName,eventData);
        }
    },

    openFolder {
        @Override
        public Action getAction(final String channelName, final Map<String, Object> eventData) {
            return new OpenFolderAction(eventData);
        }
    },

    /**
     * Uninstall reads only the add-on type and identifier from the data, so the channel is not
     * passed.
     */
    uninstallAddOn {
        @Override
        public Action getAction(final String channelName, final Map<String, Object> eventData) {
            return new UninstallAddonAction(eventData);
        }
    },

    /**
     * Both arguments are ignored; the Explorer opens with a fixed entry point.
     */
    openGetAddons {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new OpenAddonsBrowserAction();
        }
    },
    
    openAddOnManager {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new OpenAddonManagerAction(eventData);
        }
    },

    openExamplesGallery {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            throw new UnsupportedOperationException("The " + openExamplesGallery + " action is not yet supported.");
        }
    },

    openSystemBrowser {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new OpenSystemBrowserAction(eventData);
        }
    },

    openGalleryDetailPage {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new LaunchAddonsBrowserForAddonAction(eventData);
        }
    },

    openFile {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new OpenFileAction(eventData);
        }
    },

    openDocumentationPage {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new LaunchDocumentationAction(eventData);
        }
    },

    /**
     * Both arguments are ignored here as well.
     */
    launchImportTool {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new LaunchImportToolActionFromAddOnManager();
        }
    },

    performAdditionalAction {
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new PerformAdditionalAction(eventData);
        }
    },

    enable{
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new EnableAction(eventData);
        }
    },

    disable{
        @Override
        public Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData) {
            return new DisableAction(eventData);
        }
    };

    /**
     * Every constant implements this factory, and each call returns a newly built Action.
     */
    public abstract Action getAction(@NotNull String channelName, @NotNull Map<String, Object> eventData);

}
