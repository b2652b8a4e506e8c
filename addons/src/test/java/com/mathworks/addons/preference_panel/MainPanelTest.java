/*
 * Tests the installation-folder preference panel. Setup points the installation folder at a
 * scratch "previous" folder, builds the panel on the event thread, and keeps the folder field for
 * all tests. Helpers type into the field once it is enabled and capture the error dialog that
 * validation opens. A second thread closes that dialog, since validation waits on it. The tests
 * cover the first display, validation, committing with a move of the search path, a path file that
 * cannot be read, and the Browse button. Tests that change the installation folder set it back to
 * previous.
 */
package com.mathworks.addons.preference_panel;

import com.mathworks.addons.TestHost;
import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.jmi.MatlabPath;
import com.mathworks.mwswing.MJPanel;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.mathworks.addons.TestHost.await;
import static com.mathworks.addons.TestHost.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Only the first test carries an Order value, which makes it run before the unnumbered tests
 * change the field.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainPanelTest {
    private static Path scratch;
    private static Path previous;
    private static JTextField field;
    private static MJPanel panel;

    @BeforeAll
    static void createPanel() throws Exception {
        scratch = TestHost.scratch(MainPanelTest.class);
        previous = Files.createDirectories(scratch.resolve("previous"));
        // Must be set before the panel is created, because the first test expects the field to
        // show this folder.
        InstallationFolderUtils.setInstallationFolder(previous);
        AtomicReference<MJPanel> created = new AtomicReference<>();
        // The panel must be created on the event thread. The first test shows that creating it
        // from the test thread throws UnsupportedOperationException.
        SwingUtilities.invokeAndWait(() -> created.set(MainPanel.createPrefsPanel()));
        panel = created.get();
        // Looks the field up by component name inside the panel.
        field = (JTextField) find(panel, "Installation Folder field");
    }

    private static void enter(String text) throws Exception {
        // The field becomes enabled once the panel has shown the folder. Text is typed only after
        // that, on the event thread.
        await(field::isEnabled);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    private static JDialog showingDialog() {
        return (JDialog) Arrays.stream(Window.getWindows()).filter(window -> window instanceof JDialog && window.isShowing())
                .findFirst().orElse(null);
    }

    /** Validates the entered text, closing the error dialog it shows, and returns the dialog's message. */
    private static String errorFor(String text) throws Exception {
        enter(text);
        AtomicReference<Object> message = new AtomicReference<>();
        // Waits for the first showing JDialog, reads the message of the JOptionPane it holds, and
        // disposes of the dialog on the event thread. Without this thread, validation would wait
        // on the dialog and the test would hang.
        Thread closer = new Thread(() -> {
            JDialog dialog = await(MainPanelTest::showingDialog);
            message.set(((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
            SwingUtilities.invokeLater(dialog::dispose);
        });
        closer.start();
        // Validation must return false for every rejected text. The join then makes sure the
        // message has been read before it is returned.
        assertEquals(false, MainPanel.validatePrefsPanel());
        closer.join();
        return (String) message.get();
    }

    @Test
    @Order(1)
    void panelShowsTheInstallationFolderOnlyOnTheEventThread() {
        // The lambda gives null until the field is enabled, so the text is read only after the
        // panel has loaded the folder.
        assertEquals(previous.toString(), await(() -> field.isEnabled() ? field.getText() : null));
        assertThrows(UnsupportedOperationException.class, MainPanel::createPrefsPanel);
    }

    @Test
    void validationRejectsEachBadFolderAndCreatesAGoodOne() throws Exception {
        Path file = Files.writeString(scratch.resolve("file"), "");
        assertEquals("Specify the installation folder as a valid absolute path.", errorFor("relative/folder"));
        // The + in a+b is one of the listed characters that a folder name may not contain.
        assertTrue(errorFor(scratch.resolve("a+b").toString()).endsWith("characters: +@'!*?;|><"));
        // Private with a capital letter is rejected as private, so the name check ignores case.
        assertEquals("The installation folder cannot be named private.", errorFor(scratch.resolve("Private").toString()));
        assertEquals("The installation folder must be a folder, not a file.", errorFor(file.toString()));
        // The folder cannot be created because its parent is a plain file.
        assertEquals("The installation folder cannot be found or created.", errorFor(file.resolve("sub").toString()));
        // Empty text passes validation.
        enter("");
        assertTrue(MainPanel.validatePrefsPanel());
        enter(scratch.resolve("new/folder").toString());
        // An absolute folder that does not exist yet is valid, and validation creates it, which
        // the next line checks.
        assertTrue(MainPanel.validatePrefsPanel());
        assertTrue(Files.isDirectory(scratch.resolve("new/folder")));
    }

    @Test
    void commitStoresTheFolderAndMovesTheSearchPath() throws Exception {
        Path next = Files.createDirectories(scratch.resolve("next"));
        // The previous folder lists x in zip_paths.txt, and the next folder lists y in
        // toolbox_paths.txt. After commit, the path must hold only next/y, so previous/x, added to
        // the path below, must be removed.
        Files.write(previous.resolve("zip_paths.txt"), List.of("x"));
        Files.write(next.resolve("toolbox_paths.txt"), List.of("y"));
        MatlabPath.append(new String[]{previous.resolve("x").toString()}, null);
        enter(next.toString());
        MainPanel.commitPrefsChanges(true);
        // The updateGallery record is the sign that the commit has finished.
        TestHost.awaitRecord("updateGallery");
        assertEquals(next, InstallationFolderUtils.getInstallationFolder());
        assertEquals(List.of(next.resolve("y").toString()), MatlabPath.getPath());
        InstallationFolderUtils.setInstallationFolder(previous);
    }

    @Test
    void commitLogsAPathFileThatCannotBeRead() throws Exception {
        // A folder named zip_paths.txt cannot be read as a file, so the commit has to log the
        // IOException. Its parent, broken, becomes the installation folder.
        Path broken = Files.createDirectories(scratch.resolve("broken/zip_paths.txt")).getParent();
        InstallationFolderUtils.setInstallationFolder(broken);
        enter(scratch.resolve("after").toString());
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            MainPanel.commitPrefsChanges(true);
            // Awaited inside the try so the log is still captured. The finally block restores both
            // the error stream and the installation folder.
            await(() -> printed.toString().contains("[log] java.io.IOException"));
        } finally {
            System.setErr(err);
            InstallationFolderUtils.setInstallationFolder(previous);
        }
    }

    @Test
    void browseStartsAtTheNearestExistingFolderAndFillsTheField() throws Exception {
        Path chosen = Files.createDirectories(scratch.resolve("chosen"));
        // Two levels of the entered path are missing, so the chooser is expected to open at
        // scratch, the nearest folder that exists.
        enter(scratch.resolve("missing/deeper").toString());
        // Clicked through invokeLater, because the modal chooser would keep invokeAndWait from
        // returning.
        SwingUtilities.invokeLater(((AbstractButton) find(panel, "Browse button"))::doClick);
        JFileChooser chooser = (JFileChooser) await(() -> {
            JDialog dialog = showingDialog();
            return dialog == null ? null : dialog.getContentPane().getComponent(0);
        });
        assertEquals(scratch.toFile(), chooser.getCurrentDirectory());
        // Approving the selection closes the chooser. The field then receives the chosen path,
        // which is awaited.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(chosen.toFile());
            chooser.approveSelection();
        });
        assertEquals(chosen.toString(), await(() -> field.getText().equals(chosen.toString()) ? field.getText() : null));
    }
}
