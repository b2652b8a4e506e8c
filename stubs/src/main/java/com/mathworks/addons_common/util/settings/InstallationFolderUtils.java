// Stand-in for the host's add-ons installation folder: the InstallationFolder setting, or by default a folder under
// the user's folder (host.userFolder system property); Online uses a fixed location there.
package com.mathworks.addons_common.util.settings;

import com.mathworks.hoststub.Host;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.services.settings.SettingException;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class InstallationFolderUtils {
    public static final Path MATLAB_ONLINE_ADD_ONS_INSTALL_LOCATION = Host.folder("userFolder").resolve("Online Add-Ons");
    private static final String INSTALLATION_FOLDER = "InstallationFolder";

    private InstallationFolderUtils() {
    }

    public static Path getInstallationFolder() throws SettingException, MvmExecutionException, InterruptedException, IOException {
        String folder = AddOnsSettingsUtils.getSetting(String.class, INSTALLATION_FOLDER).get();
        return folder.isEmpty() ? getDefaultInstallationFolder() : Paths.get(folder);
    }

    public static Path getDefaultInstallationFolder() throws MvmExecutionException, InterruptedException, IOException {
        return Host.isOnline() ? MATLAB_ONLINE_ADD_ONS_INSTALL_LOCATION : Host.folder("userFolder").resolve("Add-Ons");
    }

    public static void setInstallationFolder(Path folder) throws SettingException {
        AddOnsSettingsUtils.getSetting(String.class, INSTALLATION_FOLDER).set(folder.toString());
    }
}
