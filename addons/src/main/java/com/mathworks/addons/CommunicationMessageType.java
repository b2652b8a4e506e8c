/*
 * Lists the kinds of messages exchanged with the add-ons views, each overriding toString with the
 * camel-case string used as the type field of a CommunicationMessage. Because toString is
 * overridden, name() and toString() differ, and valueOf takes the constant name, such as
 * "OPEN_URL", not the wire string "openUrl".
 */
package com.mathworks.addons;

public enum CommunicationMessageType {
    /**
     * ExplorerUINotifier sends this with an array holding the explorer metadata of every installed
     * add-on.
     */
    INSTALLED_ADD_ONS {
        @Override
        public String toString() {
            return "installedAddOns";
        }
    },
    RENDER_DETAIL {
        @Override
        public String toString() {
            return "renderDetail";
        }
    },
    AVAILABLE_FEATURES {
        @Override
        public String toString() {
            return "availableFeatures";
        }
    },
    OPEN_SAVE_AS_DIALOG {
        @Override
        public String toString() {
            return "openSaveAsDialog";
        }
    },
    NAVIGATE_TO {
        @Override
        public String toString() {
            return "navigateTo";
        }
    },
    UNINSTALL_FAILED {
        @Override
        public String toString() {
            return "uninstallFailed";
        }
    },
    INSTALL_FAILED {
        @Override
        public String toString() {
            return "installFailed";
        }
    },
    SHOW_INFORMATION_DIALOG {
        @Override
        public String toString() {
            return "showInformationDialog";
        }
    },
    OPEN_WINDOW {
        @Override
        public String toString() {
            return "openWindow";
        }
    },

    /**
     * The wire string "openInSystemBrowser" does not follow the constant name's wording.
     */
    OPEN_URL_IN_SYSTEM_BROWSER {
        @Override
        public String toString() {
            return "openInSystemBrowser";
        }
    },

    /**
     * ExplorerUINotifier.openUrl sends this with an OpenUrlMessage as the body.
     */
    OPEN_URL {
        @Override
        public String toString() {
            return "openUrl";
        }
    },

    SHOW_SAVE_TO_MATLAB_DRIVE_DIALOG {
        @Override
        public String toString() {
            return "showSaveToMatlabDriveDialog";
        }
    },

    REFRESH_OPEN_FOLDERS {
        @Override
        public String toString() {
            return "refreshOpenFolders";
        }
    },

    /**
     * ExplorerUINotifier sends this with one add-on's metadata as the body, as it does the update
     * and remove types below.
     */
    ADD_INSTALLED_ADD_ON {
        @Override
        public String toString() {
            return "addInstalledAddOn";
        }
    },

    UPDATE_INSTALLED_ADD_ON {
        @Override
        public String toString() {
            return "updateInstalledAddOn";
        }
    },

    /**
     * The constant name spells ADDON, while the wire string spells AddOn.
     */
    REMOVE_INSTALLED_ADDON {
        @Override
        public String toString() {
            return "removeInstalledAddOn";
        }
    },

    REMOVE_ALL_INSTALLED_ADDONS {
        @Override
        public String toString() {
            return "removeAllInstalledAddOns";
        }
    }
}
