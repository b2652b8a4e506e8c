// Stand-in for the host's settings store: the factory values ship with the code as settings/factory.properties
// ("path/name=Type:value", or "path=node" for an empty group); what is set or added persists in
// settings.properties under the folder named by the host.settingsFolder system property.
package com.mathworks.services.settings;

import com.mathworks.hoststub.Host;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

final class SettingTree {
    static final SettingTree TREE = new SettingTree();
    static final String NODE = "node";

    private final Properties entries = new Properties();
    private final Properties user = new Properties();
    private final Path userFile = Host.folder("settingsFolder").resolve("settings.properties");

    private SettingTree() {
        try {
            Enumeration<URL> factoryFiles = SettingTree.class.getClassLoader().getResources("settings/factory.properties");
            while (factoryFiles.hasMoreElements()) {
                try (InputStream in = factoryFiles.nextElement().openStream()) {
                    entries.load(in);
                }
            }
            if (Files.exists(userFile)) {
                try (InputStream in = Files.newInputStream(userFile)) {
                    user.load(in);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        entries.putAll(user);
    }

    synchronized boolean isNode(String path) {
        return NODE.equals(entries.getProperty(path)) || !children(path).isEmpty();
    }

    synchronized String get(String key) {
        String value = entries.getProperty(key);
        return NODE.equals(value) ? null : value;
    }

    synchronized void put(String key, String value) throws SettingAccessException {
        entries.setProperty(key, value);
        user.setProperty(key, value);
        try {
            Files.createDirectories(userFile.getParent());
            try (OutputStream out = Files.newOutputStream(userFile)) {
                user.store(out, null);
            }
        } catch (IOException e) {
            throw new SettingAccessException(e.toString());
        }
    }

    synchronized List<String> children(String path) {
        List<String> names = new ArrayList<>();
        for (String key : entries.stringPropertyNames()) {
            if (key.startsWith(path + "/")) {
                String name = key.substring(path.length() + 1).split("/")[0];
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }
}
