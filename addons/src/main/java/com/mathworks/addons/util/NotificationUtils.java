/*
 * Builds the string-keyed message payloads for add-on notifications: install and uninstall
 * failures, an information dialog after a partial uninstall, and a request to open a URL. Dialog
 * messages nest a title/body map from constructDialogAttributes. The titles come from the
 * RES_Addons resource bundle and are read once, when the class initializes. All keys come from the
 * private enum, so every payload uses the same lowercase field names.
 */
package com.mathworks.addons.util;

import com.mathworks.addons.ShowInformationDialogMessageAttributes;
import com.mathworks.addons.UninstallFailedMessageAttributes;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public final class NotificationUtils {
    /**
     * Loaded in static initialization; a missing bundle or key makes the class fail to initialize.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");

    private static final String UNINSTALLATION_FAILURE_DIALOG_TITLE = BUNDLE.getString("Uninstallation.Failure.DialogTitle");
    private static final String INSTALLATION_FAILURE_DIALOG_TITLE = BUNDLE.getString("Installation.Failure.DialogTitle");
    private static final String UNINSTALLATION_INFORMATION_DIALOG_TITLE = BUNDLE.getString("Uninstallation.Successful.InformationDialogTitle");

    /**
     * Each constant's toString returns its wire key, so IDENTIFIER yields "identifier".
     */
    private enum NotificationMessageFields {
        IDENTIFIER("identifier"),
        DIALOG("dialog"),
        TITLE("title"),
        BODY("body"),
        URL("url"),
        CONFIGURATION("configuration");

        private String name;

        private NotificationMessageFields(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // default constructor to create this object is not needed.
    private NotificationUtils() {

    }

    /**
     * Result shape: {"identifier": identifier, "dialog": {"title": installation failure title,
     * "body": body}}.
     */
    public static Map<String, Object> getInstallFailedMessage(@NotNull String identifier, @NotNull String body) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put(NotificationMessageFields.IDENTIFIER.toString(), identifier);
        message.put(NotificationMessageFields.DIALOG.toString(), constructDialogAttributes(INSTALLATION_FAILURE_DIALOG_TITLE, body));
        return message;
    }

    /**
     * Fills the same two keys as getInstallFailedMessage, using the uninstallation failure title
     * and the UninstallFailedMessageAttributes type.
     */
    public static UninstallFailedMessageAttributes getUninstallFailedMessage(@NotNull String identifier, @NotNull String body) {
        UninstallFailedMessageAttributes message = new UninstallFailedMessageAttributes();
        message.put(NotificationMessageFields.IDENTIFIER.toString(), identifier);
        message.put(NotificationMessageFields.DIALOG.toString(), constructDialogAttributes(UNINSTALLATION_FAILURE_DIALOG_TITLE, body));
        return message;
    }

    /**
     * Carries no identifier; only the dialog map, titled for a successful uninstall, is wrapped.
     */
    public static ShowInformationDialogMessageAttributes getShowInformationDialogMessageAttributesForPartialUninstall(@NotNull String body) {
        return new ShowInformationDialogMessageAttributes(constructDialogAttributes(UNINSTALLATION_INFORMATION_DIALOG_TITLE, body));
    }

    public static Map<String, Object> getOpenUrlMessage(@NotNull String url, Object configuration) {
        Map<String, Object> message = new HashMap<String, Object>();
        message.put(NotificationMessageFields.URL.toString(), url);
        message.put(NotificationMessageFields.CONFIGURATION.toString(), configuration);
        return message;
    }

    /**
     * Returns a new mutable map on each call, so callers never share dialog attributes.
     */
    private static Map<String, String> constructDialogAttributes(@NotNull String title, @NotNull String body) {
        Map<String, String> dialogAttributes = new HashMap<String, String>();
        dialogAttributes.put(NotificationMessageFields.TITLE.toString(), title);
        dialogAttributes.put(NotificationMessageFields.BODY.toString(), body);
        return dialogAttributes;
    }
}
