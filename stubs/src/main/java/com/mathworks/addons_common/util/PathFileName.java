// Stand-in for the host's path files: the files in the installation folder that list, one a line, the add-on folders to put on the search path.
package com.mathworks.addons_common.util;

public enum PathFileName {
    FOR_TOOLBOXES("toolbox_paths.txt"),
    FOR_ZIPS("zip_paths.txt");

    private final String fileName;

    PathFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return fileName;
    }
}
