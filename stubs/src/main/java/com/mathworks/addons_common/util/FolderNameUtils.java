// Stand-in for the host's folder naming: a new folder named after the add-on, with the characters a folder name cannot hold replaced.
package com.mathworks.addons_common.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FolderNameUtils {
    private FolderNameUtils() {
    }

    public static Path createNormalizedDestinationFolder(Path location, String name) throws IOException {
        String normalized = name.trim().replaceAll("[^A-Za-z0-9 ._-]", "_");
        Path folder = location.resolve(normalized);
        for (int i = 1; Files.exists(folder); i++) {
            folder = location.resolve(normalized + "(" + i + ")");
        }
        return Files.createDirectories(folder);
    }
}
