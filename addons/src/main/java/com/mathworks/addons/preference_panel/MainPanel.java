/*
 * Builds the Add-Ons preference panel around the installation folder panel and applies a changed
 * folder. createPrefsPanel must run on the EDT and stores the panel in a static field that
 * validatePrefsPanel and commitPrefsChanges then read; all three synchronize on the class. On
 * Apply, a background daemon thread saves the new folder, removes the MATLAB path entries listed
 * in path files under the old folder, adds those listed under the new one, and refreshes the app
 * gallery.
 */
package com.mathworks.addons.preference_panel;

import com.mathworks.addons_common.util.PathFileName;
import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.appmanagement.AppManagementApiBuilder;
import com.mathworks.jmi.CompletionObserver;
import com.mathworks.jmi.MatlabPath;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.services.settings.SettingException;
import com.mathworks.util.Log;
import com.mathworks.util.ThreadUtils;

import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

import javax.swing.SwingUtilities;

import org.apache.commons.compress.utils.Charsets;

public final class MainPanel extends MJPanel {
    /**
     * Stays null until a construction succeeds; a failed construction leaves the earlier panel in
     * place.
     */
    private static MainPanel mainPanel = null;
    private final InstallationFolderPanel installationFolderPanel;

    private MainPanel() throws InterruptedException, SettingException, ExecutionException, IOException {
        setLayout(new BorderLayout());
        installationFolderPanel = InstallationFolderPanel.getInstance();
        add(getInstallationFolderPanel(), BorderLayout.NORTH);
        setName("Add-Ons preference panel");
    }

    public static synchronized MJPanel createPrefsPanel() {
        verifyOnEdt();

        try {
            mainPanel = new MainPanel();
        } catch (InterruptedException | SettingException | ExecutionException | IOException ex) {
            // After a logged failure the earlier panel is returned, or null on the first call.
            Log.logException(ex);
        }

        return mainPanel;
    }

    public static synchronized boolean validatePrefsPanel() {
        return mainPanel.getInstallationFolderPanel().isTextFieldContentValid();
    }

    public static synchronized void commitPrefsChanges(boolean applyClicked) {
        // Nothing is saved when the dialog closes without Apply or when no panel was ever built.
        if (!applyClicked || mainPanel == null) {
            return;
        }

        ExecutorService matlabPathUpdaterThread = ThreadUtils.newSingleDaemonThreadExecutor("UpdateAddOnsSettingAndMatlabPath");

        matlabPathUpdaterThread.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Any exception in these steps is logged and swallowed, so the Apply caller gets
                // no report and the remaining steps are skipped.
                try {
                    Path newInstallationFolder = mainPanel.getInstallationFolderPanel().getInstallationFolder();
                    // Read before setInstallationFolder overwrites it, since the removal step
                    // needs the old location.
                    Path previousInstallationFolder = InstallationFolderUtils.getInstallationFolder();

                    InstallationFolderUtils.setInstallationFolder(newInstallationFolder);

                    updateMatlabPath(previousInstallationFolder);

                    AppManagementApiBuilder.getAppManagementApi().updateGallery();
                } catch (Exception ex) {
                    Log.logException(ex);
                }

                return null;
            }
        });

        matlabPathUpdaterThread.shutdown();
    }

    private static void verifyOnEdt() {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new UnsupportedOperationException("Must run on the EDT.");
        }
    }

    /**
     * Removals from the old folder come first, then additions read from the folder now stored,
     * which is the new one; if both folders are the same, the entries are removed and then added
     * again.
     */
    private static void updateMatlabPath(Path previousInstallationFolder) throws InterruptedException, MvmExecutionException, SettingException, IOException {
        removePathEntriesFrom(previousInstallationFolder, PathFileName.FOR_TOOLBOXES.toString());
        removePathEntriesFrom(previousInstallationFolder, PathFileName.FOR_ZIPS.toString());
        addPathEntriesFrom(PathFileName.FOR_TOOLBOXES.toString());
        addPathEntriesFrom(PathFileName.FOR_ZIPS.toString());
    }

    private static void addPathEntriesFrom(String pathFileName) throws InterruptedException, MvmExecutionException, SettingException, IOException {
        Path installationFolder = InstallationFolderUtils.getInstallationFolder();
        // Each line of the path file is resolved against the installation folder; for example, the
        // line "tb1" under folder /A becomes /A/tb1. If the file is missing or not a regular file,
        // nothing is added.
        Path pathsResource = installationFolder.resolve(pathFileName);

        if (Files.isRegularFile(pathsResource)) {
            List<String> paths = Files.readAllLines(pathsResource, Charsets.UTF_8);
            String[] pathArray = new String[paths.size()];

            for (int i = 0; i < paths.size(); i++) {
                String path = installationFolder.resolve(paths.get(i)).toString();
                pathArray[i] = path;
            }

            if (pathArray.length > 0) {
                MatlabPath.append(pathArray, new DefaultCompletionObserver());
            }
        }
    }

    private static void removePathEntriesFrom(Path installationFolder, String pathFileName) throws IOException {
        Path pathsResource = installationFolder.resolve(pathFileName);

        // The file is read unless it is known not to exist, so a folder at this path makes
        // readAllLines throw IOException, which ends updateMatlabPath before any additions.
        if (!Files.notExists(pathsResource)) {
            List<String> paths = Files.readAllLines(pathsResource, Charsets.UTF_8);
            String[] pathArray = new String[paths.size()];

            for (int i = 0; i < paths.size(); i++) {
                String path = installationFolder.resolve(paths.get(i)).toString();
                pathArray[i] = path;
            }

            if (pathArray.length > 0) {
                MatlabPath.remove(pathArray, new DefaultCompletionObserver());
            }
        }
    }

    InstallationFolderPanel getInstallationFolderPanel() {
        return installationFolderPanel;
    }

    /**
     * Ignores the result reported for each path change.
     */
    private static class DefaultCompletionObserver implements CompletionObserver {
        @Override
        public void completed(int i, Object o) {}
    }
}
