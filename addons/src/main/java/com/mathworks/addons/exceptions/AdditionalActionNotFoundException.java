/*
 * A checked exception whose message names the requested action and the add-on, taking the add-on's
 * name from the installed add-on.
 */
package com.mathworks.addons.exceptions;

import com.mathworks.addons_common.InstalledAddon;

public final class AdditionalActionNotFoundException extends Exception {
    public AdditionalActionNotFoundException(String additionalActionName, InstalledAddon installedAddon) {
        super("There is no Action with the name : " + additionalActionName + " for Add-On : " + installedAddon.getName());
    }
}
