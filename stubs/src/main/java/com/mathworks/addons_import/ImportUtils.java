// Stand-in for the host's legacy add-on import: the legacy add-on files are those in the folder named by the host.legacyAddOnsFolder system property.
package com.mathworks.addons_import;

import com.mathworks.hoststub.Host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ImportUtils {
    private ImportUtils() {
    }

    public static List<Path> getLegacyAddOnsFiles() {
        String folder = Host.property("legacyAddOnsFolder");
        if (folder == null || !Files.isDirectory(Paths.get(folder))) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(Paths.get(folder))) {
            return files.filter(Files::isRegularFile).collect(Collectors.toList());
        } catch (IOException e) {
            return List.of();
        }
    }
}
