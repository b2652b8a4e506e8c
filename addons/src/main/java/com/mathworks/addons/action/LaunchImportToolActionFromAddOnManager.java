package com.mathworks.addons.action;

import com.mathworks.addons_import.ImportDialog;

/**
 * Opens the Add-Ons Import Tool when the Add-On Manager asks for it.
 */
final class LaunchImportToolActionFromAddOnManager implements Action {

    @Override
    public void perform() {
        ImportDialog.createAndShowDialog();
    }
}
