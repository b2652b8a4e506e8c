// Stand-in for the host's archive reader: it extracts a zip archive into a folder.
package com.mathworks.addons_common.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipFileDecorator implements AutoCloseable {
    private final ZipFile zipFile;

    public ZipFileDecorator(File archive) throws IOException {
        this.zipFile = new ZipFile(archive);
    }

    public void extractInto(File folder) throws IOException {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            Path target = folder.toPath().resolve(entry.getName());
            if (entry.isDirectory()) {
                Files.createDirectories(target);
            } else {
                Files.createDirectories(target.getParent());
                try (InputStream in = zipFile.getInputStream(entry)) {
                    Files.copy(in, target);
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        zipFile.close();
    }
}
