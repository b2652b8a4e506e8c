/*
 * Names the two add-ons view clients, explorer and manager, and gives each its window title,
 * client name and UI notifier. Titles come from the RES_Addons resource bundle, names from
 * ViewClientName, and each notifier publishes through the communicator passed in.
 */
package com.mathworks.addons;

import com.mathworks.addons_common.ViewClientName;
import com.mathworks.addons_common.notificationframework.UINotifier;

import java.util.ResourceBundle;

public enum ClientType {
    EXPLORER {
        @Override
        public String getTitle() {
            return BUNDLE.getString(ADDONS_BROWSER_TITLE_KEY);
        }

        @Override
        public String getName() {
            return ViewClientName.ADDONS_BROWSER.toString();
        }

        @Override
        public UINotifier getUINotifier(AddonsCommunicator communicator) {
            return new ExplorerUINotifier(communicator);
        }
    },
    MANAGER {
        @Override
        public String getTitle() {
            return BUNDLE.getString(ADDONS_MANAGER_TITLE_KEY);
        }

        @Override
        public String getName() {
            return ViewClientName.ADDONS_MANAGER.toString();
        }

        @Override
        public UINotifier getUINotifier(AddonsCommunicator communicator) {
            return new ManagerUINotifier(communicator);
        }
    };

    public abstract String getTitle();
    public abstract String getName();
    public abstract UINotifier getUINotifier(AddonsCommunicator communicator);

    /**
     * Loaded once when the enum initializes; a missing bundle makes initialization fail, and a
     * missing key makes getTitle throw MissingResourceException.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");

    private static final String ADDONS_BROWSER_TITLE_KEY = "AddonsBrowser.ClientTitle";

    private static final String ADDONS_MANAGER_TITLE_KEY = "AddonsManager.ClientTitle";
}
