// Stand-in for the host's import tool: a plain dialog listing the legacy add-on files.
package com.mathworks.addons_import;

import com.mathworks.hoststub.Host;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

public final class ImportDialog {
    private ImportDialog() {
    }

    public static void createAndShowDialog() {
        Object[] files = ImportUtils.getLegacyAddOnsFiles().stream().map(Object::toString).toArray();
        Host.record("importDialog", (Object) files);
        SwingUtilities.invokeLater(() -> {
            JDialog dialog = new JDialog((java.awt.Frame) null, "Import Add-Ons");
            dialog.setName("importDialog");
            dialog.add(new JList<>(files));
            dialog.pack();
            dialog.setVisible(true);
        });
    }
}
