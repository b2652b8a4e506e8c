package com.mathworks.addons;

import java.util.HashMap;
import java.util.Map;

/**
 * Body of a SHOW_INFORMATION_DIALOG message: the dialog title and body.
 */
public final class ShowInformationDialogMessageAttributes extends HashMap<String, String> {
    public ShowInformationDialogMessageAttributes(Map<String, String> dialogAttributes) {
        super(dialogAttributes);
    }
}
