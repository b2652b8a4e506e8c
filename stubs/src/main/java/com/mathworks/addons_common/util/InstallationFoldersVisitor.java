// Stand-in for the host's visitor of the add-on installation folders: it collects the files a subclass accepts.
package com.mathworks.addons_common.util;

import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.util.ArrayList;
import java.util.List;

public abstract class InstallationFoldersVisitor extends SimpleFileVisitor<Path> {
    protected final List<Path> addOnFiles = new ArrayList<>();

    public List<Path> getAddOnFiles() {
        return addOnFiles;
    }
}
