/*
 * Registers the add-ons installation folder as an address-bar location, with a fixed display name
 * and a 16x16 icon loaded from this class's resources. Both the location and the enabled check
 * fall back to the fixed MATLAB Online install location when reading the configured folder fails,
 * so neither method throws for those exceptions.
 */
package com.mathworks.addons;

import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.addressbar_api.AddressBarAPI;
import com.mathworks.matlab.environment.context.Util;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.services.settings.SettingException;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Path;

import org.jetbrains.annotations.NotNull;

public final class AddOnsAddressBarAPIPlugin implements AddressBarAPI {

    @NotNull
    @Override
    public Path getLocation() {
        try {
            return InstallationFolderUtils.getInstallationFolder();
        } catch (SettingException | MvmExecutionException | InterruptedException | IOException ex) {
            // Any failure reading the setting, running the MATLAB query, being interrupted or
            // doing I/O yields the fixed MATLAB Online folder instead of an exception.
            return InstallationFolderUtils.MATLAB_ONLINE_ADD_ONS_INSTALL_LOCATION;
        }
    }

    @NotNull
    @Override
    public String getId() {
        return null;
    }

    @NotNull
    @Override
    public String getDisplayName() {
        return "MATLAB Add-Ons";
    }

    @NotNull
    @Override
    public URL getIcon() {
        // getResource resolves this relative path against the class's package and returns null if
        // the image is not there.
        return AddOnsAddressBarAPIPlugin.class.getResource(
                "resources/addons_addressbar_icon_16x16.png");
    }

    @Override
    public boolean hasIcon() {
        return true;
    }

    @Override
    public boolean useIconForSubFolders() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        // The && short-circuits, so outside MATLAB Online the folder is never looked up and the
        // result is false.
        try {
            // Enabled only in MATLAB Online when the installation folder exists
            return Util.isMATLABOnline() && InstallationFolderUtils.getInstallationFolder().toFile().exists();
        } catch (SettingException | MvmExecutionException | InterruptedException | IOException ex) {
            // Repeats the check against the fixed folder when the configured folder cannot be
            // read.
            return Util.isMATLABOnline()
                    && InstallationFolderUtils.MATLAB_ONLINE_ADD_ONS_INSTALL_LOCATION.toFile().exists();
        }
    }
}
