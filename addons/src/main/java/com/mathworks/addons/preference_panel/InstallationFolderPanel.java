/*
 * A titled preferences section for the add-on installation folder: explanatory text at the top, an
 * editable field in the center and a Browse button on the right. InstallationFolderTextCreator
 * fills the field asynchronously, so it may stay empty and disabled for a moment. Browse opens a
 * folder chooser at the nearest existing ancestor of the current folder and copies the chosen
 * absolute path into the field. The owner calls isTextFieldContentValid before applying the value;
 * each check failure shows an error dialog, and a missing folder is created on disk during
 * validation.
 */
package com.mathworks.addons.preference_panel;

import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.filechooser.FileChooser;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.mwswing.AdjacentButton;
import com.mathworks.mwswing.MJOptionPane;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJTextArea;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.services.settings.SettingException;
import com.mathworks.util.Log;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;

final class InstallationFolderPanel extends MJPanel {
    private static final int MARGIN_IN_PIXELS = 5;
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");
    /**
     * Assigned once in addField; the chooser, getInstallationFolder and validation all read it.
     */
    private MJTextField field;

    @NotNull
    static InstallationFolderPanel getInstance() throws InterruptedException, SettingException, ExecutionException, IOException {
        return new InstallationFolderPanel();
    }

    /**
     * addField must run before addBrowseButton, because the button is built with a reference to
     * the field.
     */
    private InstallationFolderPanel() throws InterruptedException, ExecutionException, SettingException, IOException {
        setName("Installation Folder section");
        setLayout();
        setTitleAndBorder();
        addExplanation();
        addField();
        addBrowseButton();
    }

    private void setLayout() {
        BorderLayout layout = new BorderLayout();
        layout.setVgap(MARGIN_IN_PIXELS);
        layout.setHgap(MARGIN_IN_PIXELS);
        setLayout(layout);
    }

    private void setTitleAndBorder() {
        final Border marginBorder = BorderFactory.createEmptyBorder(
                MARGIN_IN_PIXELS,
                MARGIN_IN_PIXELS,
                MARGIN_IN_PIXELS,
                MARGIN_IN_PIXELS);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(BUNDLE.getString("PreferencePanel.InstallationFolder")),
                marginBorder
        ));
    }

    private void addExplanation() {
        MJTextArea textFieldExplanation = new MJTextArea();
        textFieldExplanation.setName("Installation Folder explanation");
        textFieldExplanation.setLineWrap(true);
        textFieldExplanation.setWrapStyleWord(true);
        // Matching the panel background makes the read-only text area look like a label.
        textFieldExplanation.setBackground(getBackground());
        textFieldExplanation.setEditable(false);
        textFieldExplanation.setText(BUNDLE.getString("PreferencePanel.InstallationFolderExplanation"));

        add(textFieldExplanation, BorderLayout.NORTH);
    }

    private void addField() throws InterruptedException, ExecutionException, SettingException, IOException {
        field = InstallationFolderTextCreator.create();
        add(field, BorderLayout.CENTER);
    }

    private void addBrowseButton() {
        // The button is tied to the field it sits beside and opens the folder chooser when
        // clicked.
        AdjacentButton browseBtn = new AdjacentButton(BUNDLE.getString("PreferencePanel.Browse"), field);
        browseBtn.setName("Browse button");
        browseBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                createAndShowFolderChooser();
            }
        });
        add(browseBtn, BorderLayout.EAST);
    }

    private void createAndShowFolderChooser() {
        FileChooser chooser = new FileChooser();

        chooser.setDialogTitle(BUNDLE.getString("PreferencePanel.BrowseDialogTitle"));
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Stays null when the lookup fails or no ancestor exists, and the chooser then opens at
        // its default directory.
        Path firstAncestorThatExists = null;
        try {
            // With an empty field this starts from the default installation folder.
            firstAncestorThatExists = getFirstAncestorThatExists(getInstallationFolder());
        } catch (MvmExecutionException | InterruptedException | IOException ex) {
            Log.logException(ex);
        }

        if (null != firstAncestorThatExists) {
            chooser.setCurrentDirectory(firstAncestorThatExists.toFile());
        }

        chooser.showOpenDialog(InstallationFolderPanel.this);

        if (chooser.getState() == JFileChooser.APPROVE_OPTION) {
            Path selectedPath = chooser.getSelectedFile().toPath();

            try {
                // Choosing the folder already in effect leaves the field unchanged, so an empty
                // field stays empty when the default folder is picked.
                if (!selectedPath.equals(getInstallationFolder())) {
                    String absolutePath = selectedPath.toAbsolutePath().toString();
                    field.setText(absolutePath);
                    revalidate();
                }
            } catch (IOException | InterruptedException | MvmExecutionException ex) {
                Log.logException(ex);
            }
        }
    }

    /**
     * Walks up through getParent until it finds an existing directory, or returns null once the
     * root or the top of a relative path is passed. Example: for /a/b/c, where only /a exists,
     * /a/b/c and /a/b fail and /a is returned; for the relative path x, which does not exist, the
     * result is null.
     */
    private static Path getFirstAncestorThatExists(Path pathToStartFrom) {
        Path firstAncestorThatExists = pathToStartFrom;

        while (null != firstAncestorThatExists) {
            if (!Files.isDirectory(firstAncestorThatExists)) {
                firstAncestorThatExists = firstAncestorThatExists.getParent();
                continue;
            }

            break;
        }

        return firstAncestorThatExists;
    }

    /**
     * Returns the trimmed field text as a path, or the default installation folder when the text
     * is empty. This matches validation, which accepts empty text.
     */
    @NotNull
    Path getInstallationFolder() throws MvmExecutionException, InterruptedException, IOException {
        String enteredText = field.getText().trim();

        if (enteredText.isEmpty()) {
            return InstallationFolderUtils.getDefaultInstallationFolder();
        } else {
            return Paths.get(enteredText);
        }
    }

    /**
     * Trims first, so text that is only spaces counts as empty and is valid.
     */
    boolean isTextFieldContentValid() {
        return validateTextField(field.getText().trim());
    }

    /**
     * Runs the checks in order and stops at the first failure, showing one error dialog and
     * returning false. The order matters: the text is proved absolute and free of the listed
     * characters before it is parsed, and it is parsed before any file system access.
     */
    boolean validateTextField(@NotNull String enteredTextToValidate) {
        // Empty text means the default folder is used, so nothing needs checking.
        if (enteredTextToValidate.isEmpty()) {
            return true;
        }

        // Error dialogs are parented to the container that holds this panel.
        Container parent = getParent();

        // A relative entry such as addons is rejected, because its meaning would depend on the
        // working directory.
        if (!new File(enteredTextToValidate).isAbsolute()) {
            MJOptionPane.showMessageDialog(parent,
                    BUNDLE.getString("PreferencePanel.GenericError"),
                    BUNDLE.getString("PreferencePanel.ErrorDialogTitle"),
                    MJOptionPane.ERROR_MESSAGE);
            return false;
        }

        final String prohibitedCharacters = "+@'!*?;|><";

        // The whole text must consist of characters outside the set; for example, /home/u/tools?
        // fails because of the question mark. No escaping is needed, since none of these
        // characters is special inside a character class.
        if (!enteredTextToValidate.matches("([^" + prohibitedCharacters + "])+")) {
            MJOptionPane.showMessageDialog(parent,
                    MessageFormat.format(BUNDLE.getString("PreferencePanel.ContainsInvalidCharacters"), prohibitedCharacters),
                    BUNDLE.getString("PreferencePanel.ErrorDialogTitle"),
                    MJOptionPane.ERROR_MESSAGE);
            return false;
        }

        Path pathFromInput;

        try {
            pathFromInput = Paths.get(enteredTextToValidate);
        } catch (InvalidPathException e) {
            MJOptionPane.showMessageDialog(parent,
                    BUNDLE.getString("PreferencePanel.GenericError"),
                    BUNDLE.getString("PreferencePanel.ErrorDialogTitle"),
                    MJOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Rejects a last path element named private in any letter case, such as /x/Private;
        // getFileName is null for a root like /, which passes.
        if (pathFromInput.getFileName() != null && pathFromInput.getFileName().toString().equalsIgnoreCase("private")) {
            MJOptionPane.showMessageDialog(parent,
                    BUNDLE.getString("PreferencePanel.PrivateFolderError"),
                    BUNDLE.getString("PreferencePanel.ErrorDialogTitle"),
                    MJOptionPane.ERROR_MESSAGE);
            return false;
        }

        // An existing path is accepted only when it is a directory; an existing regular file is
        // refused.
        if (Files.exists(pathFromInput) && !Files.isDirectory(pathFromInput)) {
            MJOptionPane.showMessageDialog(parent,
                    BUNDLE.getString("PreferencePanel.MustBeFolder"),
                    BUNDLE.getString("PreferencePanel.ErrorDialogTitle"),
                    MJOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Creates the folder and any missing parents as a side effect of validation, so a valid
        // entry always names an existing directory.
        if (!Files.exists(pathFromInput)) {
            try {
                Files.createDirectories(pathFromInput);
            } catch (IOException e) {
                MJOptionPane.showMessageDialog(parent,
                        BUNDLE.getString("PreferencePanel.UnableToFindOrCreateFolder"),
                        BUNDLE.getString("PreferencePanel.ErrorDialogTitle"),
                        MJOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        return true;
    }
}
