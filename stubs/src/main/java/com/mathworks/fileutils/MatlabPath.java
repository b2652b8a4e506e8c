// Stand-in for the host's current folder: it comes from the host.currentFolder system property.
package com.mathworks.fileutils;

import com.mathworks.hoststub.Host;

import java.io.File;

public final class MatlabPath {
    private MatlabPath() {
    }

    public static File getCurrentDirectory() {
        return Host.folder("currentFolder").toFile();
    }
}
