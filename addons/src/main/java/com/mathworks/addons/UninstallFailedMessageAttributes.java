package com.mathworks.addons;

import java.util.HashMap;

/**
 * Body of an UNINSTALL_FAILED message: the add-on identifier and the dialog with its title and body.
 */
public final class UninstallFailedMessageAttributes extends HashMap<String, Object> {
}
