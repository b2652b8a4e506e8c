// Stand-in for the host's address bar plug-in interface.
package com.mathworks.addressbar_api;

import java.net.URL;
import java.nio.file.Path;

public interface AddressBarAPI {
    Path getLocation();

    String getId();

    String getDisplayName();

    URL getIcon();

    boolean hasIcon();

    boolean useIconForSubFolders();

    boolean isEnabled();
}
