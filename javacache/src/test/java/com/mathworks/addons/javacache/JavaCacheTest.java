/*
 * Tests JavaCache, which maps a source path into a cache root named by the ADDONS_JAVA_CACHE_DIR
 * environment variable, laid out as root, guid, version, then the source's absolute path. The
 * tests cover copying a single file and a folder tree, argument checks, and a missing source
 * failing with an IOException.
 */
package com.mathworks.addons.javacache;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class JavaCacheTest {
    private static final String CACHE = System.getenv("ADDONS_JAVA_CACHE_DIR");

    @Test
    void pathIsConvertedIntoTheCacheUnderGuidAndVersion() throws Exception {
        // For example, guid, 1.0 and /opt/addon/lib.jar give CACHE/guid/1.0/opt/addon/lib.jar: the
        // absolute source path is appended below guid and version.
        assertEquals(CACHE + "/guid/1.0/opt/addon/lib.jar", JavaCache.convertPath("guid", "1.0", "/opt/addon/lib.jar"));
    }

    @Test
    void fileAndFolderAreCopiedIntoTheCache() throws Exception {
        // This creates target/scratch/source/folder/sub and keeps its parent, folder. The file
        // below then lands beside it as source/file.txt.
        Path source = Files.createDirectories(Paths.get("target", "scratch", "source", "folder", "sub").toAbsolutePath()).getParent();
        Files.writeString(source.resolve("sub/inner.txt"), "inner");
        Path file = Files.writeString(source.resolveSibling("file.txt"), "file");

        String copiedFile = JavaCache.copyToJavaCache("guid", "2.0", file.toString());
        // The copy's path returned for a file equals the converted path.
        assertEquals(JavaCache.convertPath("guid", "2.0", file.toString()), copiedFile);
        assertEquals("file", Files.readString(Paths.get(copiedFile)));
        // A folder is copied with its whole tree, so sub/inner.txt must exist inside the returned
        // folder.
        String copiedFolder = JavaCache.copyToJavaCache("guid", "2.0", source.toString());
        assertEquals("inner", Files.readString(Paths.get(copiedFolder, "sub", "inner.txt")));
    }

    @Test
    void badArgumentsAreRejectedBeforeTheNativeCall() {
        assertThrows(NullPointerException.class, () -> JavaCache.convertPath(null, "1.0", "/a"));
        assertThrows(NullPointerException.class, () -> JavaCache.copyToJavaCache("guid", "1.0", null));
        // A null guid or path is rejected with NullPointerException, and a relative path with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> JavaCache.copyToJavaCache("guid", "1.0", "relative/a"));
    }

    @Test
    void missingSourceFailsWithIOException() {
        IOException failure = assertThrows(IOException.class, () -> JavaCache.copyToJavaCache("guid", "1.0", "/no/such/source"));
        // The read failure arrives as an IOException whose message is a RuntimeException's string
        // form naming the path and the system error.
        assertEquals("java.lang.RuntimeException: Cannot read /no/such/source: No such file or directory", failure.getMessage());
    }
}
