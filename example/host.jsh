// The example session: it plays the host's part. Type the calls listed in the README at the jshell> prompt.
import com.mathworks.addons.*;
import com.mathworks.addons.action.*;
import com.mathworks.addons.javacache.JavaCache;
import com.mathworks.addons.matlabonline.AddOnsOnWorker;
import com.mathworks.addons.preference_panel.MainPanel;
import com.mathworks.addons.sidepanel.CommunicatorInstaller;
import com.mathworks.addons.upgrade.*;
import com.mathworks.addons.util.*;
import com.mathworks.addons_common.OpenUrlMessage;
import com.mathworks.addons_common.notificationframework.UINotifierRegistry;
import com.mathworks.hoststub.Host;
import com.mathworks.jmi.MatlabPath;
import com.mathworks.messageservice.MessageServiceFactory;
import com.mathworks.mvm.MvmSession;
import com.mathworks.mvm.eventmgr.prompt.IqmInputRequestEvent;
import java.awt.BorderLayout;
import java.nio.file.*;
import java.util.*;
import javax.swing.*;

// The stand-ins' system properties: a scratch folder by default, each one overridable with -R-Dname=value.
String scratch = System.getProperty("host.scratch", System.getProperty("java.io.tmpdir") + "/host");
void property(String name, String value) {
    if (System.getProperty(name) == null) {
        System.setProperty(name, value);
    }
}
property("host.root", scratch + "/root");
property("host.userFolder", scratch + "/user");
property("host.currentFolder", scratch + "/work");
property("host.settingsFolder", scratch + "/settings");
property("host.legacyAddOnsFolder", scratch + "/legacy");
for (String folder : List.of("root/appdata", "work", "legacy")) {
    Files.createDirectories(Paths.get(scratch, folder));
}

// What the host does when it starts: it loads the start-up classes, then shows its first prompt.
Class.forName("com.mathworks.addons.launchers.TriggerAddOnsStartUpTasks");
Class.forName("com.mathworks.addons.upgrade.MLUpgradeNotification");
MvmSession.getEventMgr().fire(new IqmInputRequestEvent());

int windows = 0;

/** Opens the window channel of the last showExplorer or showManager, as the host does, and prints the window URL. */
AddonsCommunicator openWindow(ClientType type) {
    String channelId = String.valueOf(++windows);
    AddonsCommunicator window = new AddonsCommunicator(channelId);
    window.startMessageService();
    UINotifierRegistry.register(type.getUINotifier(window));
    MatlabPlatformStrategy strategy = MatlabPlatformStrategyFactory.createStrategyForCurrentPlatform();
    Object[] shown = Host.lastArguments("feval matlab.internal.addons.show" + (type == ClientType.EXPLORER ? "Explorer" : "Manager"));
    if (shown != null) {
        NavigationData navigationData = (NavigationData) shown[0];
        System.out.println(type == ClientType.EXPLORER ? strategy.getExplorerUrl(channelId, navigationData)
                : strategy.getManagerUrl(channelId, navigationData));
    }
    return window;
}

/** Sends a web page's message, JSON text, on a channel. */
void send(String channel, String json) {
    MessageServiceFactory.getMessageService().publish(channel, new com.google.gson.Gson().fromJson(json, Map.class));
}

/** Shows the Add-Ons preferences panel in a dialog with OK and Cancel, as the host's Preferences dialog does. */
void showPreferences() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
        JDialog dialog = new JDialog((java.awt.Frame) null, "Preferences: Add-Ons");
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(event -> {
            if (MainPanel.validatePrefsPanel()) {
                MainPanel.commitPrefsChanges(true);
                dialog.dispose();
            }
        });
        cancel.addActionListener(event -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        dialog.add(MainPanel.createPrefsPanel());
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.setSize(560, 260);
        dialog.setVisible(true);
    });
}
