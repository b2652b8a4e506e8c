/*
 * Collects, during a file-tree walk, each visited file whose extension matches the configured type
 * into the inherited addOnFiles list, always continuing the walk.
 */
package com.mathworks.addons.util;

import com.mathworks.addons_common.util.InstallationFoldersVisitor;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import org.apache.commons.io.FilenameUtils;

public class DefaultFileVisitor extends InstallationFoldersVisitor {

    private String fileType;

    @Override
    public FileVisitResult visitFile(Path filePath, BasicFileAttributes basicFileAttributes) {
        if (FilenameUtils.isExtension(filePath.toString(), fileType)) {
            addOnFiles.add(filePath);
        }
        return FileVisitResult.CONTINUE;
    }

    /**
     * Call before walking; for example, type "m" keeps a.m and skips a.txt.
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

}
