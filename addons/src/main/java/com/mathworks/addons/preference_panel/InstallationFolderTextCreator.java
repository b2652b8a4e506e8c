/*
 * Builds the installation folder text field and fills it without blocking the event thread. create
 * returns a disabled field at once and starts a SwingWorker that looks up the installation folder
 * in the background. done runs on the event thread, writes the path into the field, or an empty
 * string if the lookup failed, and then enables the field.
 */
package com.mathworks.addons.preference_panel;

import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.util.Log;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.jetbrains.annotations.NotNull;

final class InstallationFolderTextCreator {
    private InstallationFolderTextCreator() {}

    @NotNull
    static MJTextField create() {
        MJTextField field = new MJTextField();

        field.setName("Installation Folder field");
        field.setEditable(true);
        // Stays disabled until the worker finishes, so the user cannot type text that done would
        // overwrite.
        field.setEnabled(false);

        WorkerThatGeneratesInitialTextThenUpdateUi worker = new WorkerThatGeneratesInitialTextThenUpdateUi(field);
        worker.execute();

        return field;
    }

    private static class WorkerThatGeneratesInitialTextThenUpdateUi extends SwingWorker<String, Void> {
        private final MJTextField textField;

        private WorkerThatGeneratesInitialTextThenUpdateUi(MJTextField textField) {
            this.textField = textField;
        }

        @Override
        protected String doInBackground() throws Exception {
            return InstallationFolderUtils.getInstallationFolder().toString();
        }

        @Override
        protected void done() {
            // Empty on failure, which the installation folder panel reads as the default folder.
            String textToBeSetInFieldUponSuccess = "";

            try {
                textToBeSetInFieldUponSuccess = get();
            } catch (InterruptedException | ExecutionException ex) {
                Log.logException(ex);
            }

            // Enabled whether the lookup succeeded or failed, so the user can always edit the
            // field.
            textField.setText(textToBeSetInFieldUponSuccess);
            textField.setEnabled(true);
        }
    }
}
