package com.mathworks.addons.javacache;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

/**
 * Utilities for managing the Java cache parent directory.
 */
public class JavaCache {

    static {
        // Runs once when the class is first initialized; if the library cannot be loaded, the
        // error propagates and every later use of this class fails.
        System.loadLibrary("addons_javapath_jni");
    }

    private JavaCache() {
        throw new AssertionError("Utility class, do not instantiate.");
    }

    /**
     * Convert a path in the location where the product is installed to a path in the Java cache
     * directory.
     * @param guid The addon guid
     * @param version The addon version
     * @param path An absolute path to a location in the installation of the Add-On with :guid@version.
     * @return The absolute path to the corresponding location in the Java cache parent directory.
     * @throws IOException if the native conversion fails.
     */
    public static String convertPath(String guid, String version, String path) throws IOException {
        // Runs outside the try, so bad arguments surface as NullPointerException or
        // IllegalArgumentException rather than IOException.
        checkArgs(guid, version, path);
        // Native failures arrive as unchecked exceptions; wrapping them gives callers one checked
        // type to handle.
        try {
            return convertPathNative(guid, version, path);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    /**
     * Helper method to copy a file or folder in a product installation into its corresponding location in the Java cache directory.
     * @param guid The addon guid.
     * @param version The addon version.
     * @param path An absolute path within the product installation directory.
     * @return The absolute path to the corresponding location in the Java cache directory.
     * @throws IOException if the native copy fails.
     */
    public static String copyToJavaCache(String guid, String version, String path) throws IOException {
        checkArgs(guid, version, path);
        try {
            return copyToJavaCacheNative(guid, version, path);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    private static void checkArgs(String guid, String version, String path) {
        Objects.requireNonNull(guid, "'guid' must be non-null");
        Objects.requireNonNull(version, "'version' must be non-null.");
        Objects.requireNonNull(path, "'path' must be non-null.");
        // A malformed string throws InvalidPathException here, also unwrapped. Absoluteness
        // follows the default file system's rules.
        Path checkPath = Paths.get(path);
        if (!checkPath.isAbsolute()) {
            throw new IllegalArgumentException("Path is not absolute.");
        }
    }

    private static native String convertPathNative(String guid, String version, String path);
    private static native String copyToJavaCacheNative(String guid, String version, String path);
}
