// Stand-in for the host program's own state: the system properties that point the stand-ins at this machine, and the record of what was asked of the host.
package com.mathworks.hoststub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Host {
    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Object[]> LAST_ARGUMENTS = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Host() {
    }

    /** host.online: "true" selects the Online platform. */
    public static boolean isOnline() {
        return Boolean.getBoolean("host.online");
    }

    /** host.release: the release this host is, for example R2024a. */
    public static String release() {
        return System.getProperty("host.release", "R2024a");
    }

    /** host.latestRelease: the latest release the update service knows of (unset: none). */
    public static String latestRelease() {
        return System.getProperty("host.latestRelease");
    }

    /** host.connectorPort: the port of the local web connector. */
    public static int connectorPort() {
        return Integer.getInteger("host.connectorPort", 31515);
    }

    /** host.root, host.userFolder, host.currentFolder, host.settingsFolder: folders, under the temporary folder by default. */
    public static Path folder(String name) {
        String value = System.getProperty("host." + name);
        return value != null ? Paths.get(value) : Paths.get(System.getProperty("java.io.tmpdir"), "host", name);
    }

    /** host.updatesFile, host.legacyAddOnsFolder, host.installedProducts, host.installedSupportPackages: unset by default. */
    public static String property(String name) {
        return System.getProperty("host." + name);
    }

    /** Prints what the host was asked and keeps it for whoever plays the host's part. */
    public static void record(String what, Object... arguments) {
        StringBuilder line = new StringBuilder(what);
        for (Object argument : arguments) {
            line.append(' ').append(argument instanceof String ? (String) argument : GSON.toJson(argument));
        }
        RECORDS.add(line.toString());
        LAST_ARGUMENTS.put(what, arguments);
        System.out.println("[host] " + line);
    }

    /** The arguments of the last request of that kind, such as "feval matlab.internal.addons.showExplorer". */
    public static Object[] lastArguments(String what) {
        return LAST_ARGUMENTS.get(what);
    }

    public static List<String> records() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}
