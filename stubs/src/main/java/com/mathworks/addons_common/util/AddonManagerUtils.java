// Stand-in for the host's download utility: the content of a URL into a temporary file.
package com.mathworks.addons_common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class AddonManagerUtils {
    private AddonManagerUtils() {
    }

    public static File download(String url) throws IOException {
        File file = File.createTempFile("addon", ".download");
        file.deleteOnExit();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }
}
