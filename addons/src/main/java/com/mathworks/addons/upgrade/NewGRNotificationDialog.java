/*
 * Builds a callout panel with an information label and three buttons, and shows it under the
 * Add-Ons control of the desktop toolstrip. The panel is built in the constructor. launchDialog
 * later shows it on the event thread, but only when the main frame is not minimized. Showing it
 * registers a component listener and a window listener on the frame, plus a toolkit-wide mouse and
 * key listener. Every way of closing the callout goes through cleanup, which hides it and removes
 * all three listeners. The upgrade button opens a release-specific web page and, like dismiss,
 * records the don't-show-again setting; remind only closes the callout.
 */
package com.mathworks.addons.upgrade;

import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.mwswing.FontUtils;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.toolstrip.Toolstrip;
import com.mathworks.toolstrip.accessories.CalloutToolTip;
import com.mathworks.toolstrip.accessories.TSRobot;
import com.mathworks.widgets.desk.DTFrame;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URI;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public final class NewGRNotificationDialog {
    private static final String NEW_GR_DOWNLOAD_PAGE_URL = "https://www.mathworks.com/";

    private final ResourceBundle resBundle = ResourceBundle.getBundle("com.mathworks.addons.resources.RES_Addons");
    /**
     * Captured at construction, so the desktop main frame must already exist when the dialog is
     * created.
     */
    private DTFrame parentFrame = MatlabDesktopServices.getDesktop().getMainFrame();
    private MJButton dismissButton;
    private MJButton installButton;
    private MJButton remindButton;
    private MJLabel informLabel;
    private MJPanel flyoutPanel;
    /**
     * Non-null only while the callout is showing. cleanup uses it as the flag that makes repeated
     * calls no-ops.
     */
    private CalloutToolTip calloutToolTip;
    private WindowAdapter windowAdapter;
    private ComponentAdapter componentAdapter;
    private AWTEventListener awtEventListener;

    // Toolstrip xml nodes names
    private static final String HOME = "home";
    private static final String ENVIRONMENT = "environment";
    /**
     * Third element of the toolstrip path that createTarget walks to find the anchor component.
     */
    private static final String ADDONS = "home_toolset:add_ons"; // Notice the prefix, not same as above

    // Constants
    private static final int BUTTON_HEIGHT = 25;
    /**
     * Sizes are in pixels. Elsewhere the maximum sizes are set to twice these minimums, for
     * example a panel maximum of 620 by 240.
     */
    private static final int BUTTON_WIDTH = 125;
    private static final int LABEL_WIDTH = 260;
    private static final int LABEL_HEIGHT = 50;
    private static final int PANEL_HEIGHT = 120;
    private static final int PANEL_WIDTH = 310;

    public NewGRNotificationDialog() {
        initComponents();
    }

    public void launchDialog() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Tests the ICONIFIED bit of the frame state. When the frame is minimized, nothing
                // is shown and no listeners are registered, so cleanup has nothing to undo.
                if ((parentFrame.getExtendedState() & Frame.ICONIFIED) == 0) {
                    showDialog();
                }
            }
        });
    }

    private void showDialog() {
        // Resolves the home, environment and add-ons path in the toolstrip to the component the
        // callout points at.
        final TSRobot.Target addOns = createTarget();
        final JComponent approxComp = addOns.getComponent();

        calloutToolTip = new CalloutToolTip(approxComp, flyoutPanel, CalloutToolTip.SOUTH_NORTH_PLACEMENT);
        componentAdapter = new UpgradeComponentAdapter();
        parentFrame.addComponentListener(componentAdapter);
        windowAdapter = new UpgradeWindowAdapter();
        parentFrame.addWindowListener(windowAdapter);
        awtEventListener = new UpgradeAwtEventListener();
        // Registered with the toolkit, so it sees mouse and key events from every window. This is
        // why cleanup must remove it.
        Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        // Shown only after all listeners are in place, so an event that closes the callout cannot
        // be missed.
        calloutToolTip.show();
    }

    private void initComponents() {
        final GridBagLayout gridBagLayout = new GridBagLayout();
        this.flyoutPanel = new MJPanel(gridBagLayout);
        this.flyoutPanel.setBackground(Color.WHITE);
        final Border flyoutBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
        this.flyoutPanel.setBorder(flyoutBorder);
        this.flyoutPanel.setName("upgradeFlyoutPanel");

        initializeInformLabel();
        initializeUpgradeButton();
        initializeRemindButton();
        initializeDismissButton();
        addButtonsToPanel();

        flyoutPanel.setMinimumSize(new Dimension(PANEL_WIDTH, PANEL_HEIGHT));
        flyoutPanel.setMaximumSize(new Dimension(PANEL_WIDTH * 2, PANEL_HEIGHT * 2));
    }

    private void initializeInformLabel() {
        final String informString = this.resBundle.getString("upgrade.ui.label.text");
        informLabel = new MJLabel(informString);
        informLabel.setName("informlabel");
        informLabel.setFont(FontUtils.getSystemUIFont());
        informLabel.setMinimumSize(new Dimension(LABEL_WIDTH, LABEL_HEIGHT));
        informLabel.setMaximumSize(new Dimension(LABEL_WIDTH * 2, LABEL_HEIGHT * 2));
    }

    private void initializeUpgradeButton() {
        final String upgradeTitle = this.resBundle.getString("upgrade.ui.upgradeButton.text");
        installButton = new MJButton(upgradeTitle);
        installButton.setName("upgradebutton");
        installButton.setMinimumSize(new Dimension(LABEL_WIDTH, BUTTON_HEIGHT));
        installButton.setFont(FontUtils.getSystemUIFont());
        installButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        performLearnMoreAction();
                    }
                });
    }

    /**
     * Builds the address as the base page plus "aom_newgravailable_" plus the release string. For
     * a release string X, the result is the base page followed by aom_newgravailable_X.
     */
    private void performLearnMoreAction() {
        try {
            final String release = InstutilResourceKeys.RELEASE.getBundleString();
            final String releaseURLFragment = "aom_newgravailable_" + release;
            final String destURL = NEW_GR_DOWNLOAD_PAGE_URL + releaseURLFragment;
            final URI destURI = new URI(destURL);

            // A bad URI or a failure to open the browser is swallowed; the setting is still
            // recorded and the callout still closed.
            Desktop.getDesktop().browse(destURI);
        } catch (Exception exception) {
        }

        NewGRNotificationSetting.doNotShowNotificationAgain();
        cleanup();
    }

    /**
     * Can be called several times for one user action. A mouse press and release outside the
     * callout both trigger it, and the null check turns the second call into a no-op.
     */
    private void cleanup() {
        if (calloutToolTip != null) {
            calloutToolTip.hide();
            parentFrame.removeComponentListener(componentAdapter);
            parentFrame.removeWindowListener(windowAdapter);
            Toolkit.getDefaultToolkit().removeAWTEventListener(awtEventListener);
            // Clearing the reference also makes the global listener ignore any events still in
            // flight.
            calloutToolTip = null;
        }
    }

    private void initializeRemindButton() {
        final String remindTitle = this.resBundle.getString("upgrade.ui.remindButton.text");
        remindButton = new MJButton(remindTitle);
        remindButton.setName("remindbutton");
        remindButton.setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        remindButton.setFont(FontUtils.getSystemUIFont());
        remindButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        cleanup();
                    }
                });
    }

    private void initializeDismissButton() {
        final String dismissTitle = this.resBundle.getString("upgrade.ui.dismissButton.text");
        dismissButton = new MJButton(dismissTitle);
        dismissButton.setName("dismissbutton");
        dismissButton.setMinimumSize(new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT));
        dismissButton.setFont(FontUtils.getSystemUIFont());
        dismissButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        NewGRNotificationSetting.doNotShowNotificationAgain();

                        cleanup();
                    }
                });
    }

    private void addButtonsToPanel() {
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // Layout on a grid 8 columns wide: the label spans rows 0 to 2 across all columns, the
        // upgrade button spans rows 3 to 4 across all columns, and the remind and dismiss buttons
        // share rows 5 to 6, in columns 0 to 3 and 4 to 7.
        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 3, 8, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0, .9, .1);
        flyoutPanel.add(informLabel, gridBagConstraints);

        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 2, 8, 0, 3, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0, .9, .1);
        flyoutPanel.add(installButton, gridBagConstraints);

        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 2, 4, 0, 5, GridBagConstraints.HORIZONTAL, new Insets(1, 5, 5, 3), 0, 0, .9, .1);
        flyoutPanel.add(remindButton, gridBagConstraints);

        setGridBagConstraints(gridBagConstraints, GridBagConstraints.CENTER, 2, 4, 4, 5, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 5, 5), 0, 0, .9, .1);
        flyoutPanel.add(dismissButton, gridBagConstraints);
    }

    /**
     * Sets every field, so one constraints object can be reused for each add. GridBagLayout copies
     * the constraints when a component is added, so later changes do not affect components already
     * placed.
     */
    private static void setGridBagConstraints(GridBagConstraints gridBagConstraints, int anchor, int gridheight, int gridwidth, int gridx, int gridy, int fill, Insets insets, int ipadx, int ipady, double weightx, double weighty) {
        gridBagConstraints.anchor = anchor;
        gridBagConstraints.gridheight = gridheight;
        gridBagConstraints.gridwidth = gridwidth;
        gridBagConstraints.gridx = gridx;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.fill = fill;
        gridBagConstraints.insets = insets;
        gridBagConstraints.ipadx = ipadx;
        gridBagConstraints.ipady = ipady;
        gridBagConstraints.weightx = weightx;
        gridBagConstraints.weighty = weighty;
    }

    /**
     * Looks up the toolstrip element named by the path, starting from the main frame's toolstrip.
     */
    private TSRobot.Target createTarget() {
        final Toolstrip toolstrip = parentFrame.getToolstrip();
        final TSRobot robot = new TSRobot(toolstrip);
        return robot.get(new String[]{HOME, ENVIRONMENT, ADDONS});
    }

    // Local to this dialog it listens for mouse presses, mouse releases and key presses.
    // A mouse press or release outside the callout, or a key press, dismisses the dialog.
    // The dialog is also dismissed if the parent window is iconified,
    // moved or resized.
    private class UpgradeAwtEventListener implements AWTEventListener {
        public void eventDispatched(AWTEvent e) {
            // Events are ignored unless the callout is currently showing, so nothing happens after
            // cleanup.
            if ((calloutToolTip != null) && calloutToolTip.isShowing()) {
                int eventId = e.getID();

                if (eventId == MouseEvent.MOUSE_RELEASED
                        || eventId == MouseEvent.MOUSE_PRESSED
                ) {

                    // The event point is relative to the component that received the event, so it
                    // is converted to screen coordinates before being tested against the callout's
                    // bounds.
                    Point clickPoint =
                            ((MouseEvent) e).getPoint();
                    SwingUtilities.convertPointToScreen(
                            clickPoint,
                            ((ComponentEvent) e).getComponent());

                    // A click inside the callout, such as on one of its buttons, does not close it
                    // here; the button's own listener handles that.
                    if (!calloutToolTip.getBounds().contains(clickPoint)) {
                        cleanup();
                    }

                } else if (eventId == KeyEvent.KEY_PRESSED) {
                    // Any key press, wherever it happens, closes the callout.
                    cleanup();
                }
            }
        }
    }

    private class UpgradeWindowAdapter extends WindowAdapter {
        @Override
        public void windowIconified(WindowEvent e) {
            // Minimizing the main frame closes the callout.
            cleanup();
        }
    }

    private class UpgradeComponentAdapter extends ComponentAdapter {
        /**
         * Any resize or move of the main frame closes the callout.
         */
        public void componentResized(ComponentEvent e) {
            cleanup();
        }

        public void componentMoved(ComponentEvent e) {
            cleanup();
        }
    }
}
