package com.mathworks.addons;

import com.mathworks.addons_common.notificationframework.UINotifierRegistry;
import com.mathworks.hoststub.Host;
import com.mathworks.messageservice.MessageServiceFactory;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Plays the host's part in the tests: scratch folders, open windows, web page messages and waiting.
 */
public final class TestHost {

    private TestHost() {
    }

    /** Points the host's folders at a new scratch folder for the test class and returns it. */
    public static Path scratch(Class<?> testClass) {
        Path scratch = Paths.get("target", "scratch", testClass.getSimpleName()).toAbsolutePath();
        try {
            if (Files.exists(scratch)) {
                try (Stream<Path> files = Files.walk(scratch)) {
                    files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
                }
            }
            Map<String, String> folders = Map.of("root", "root", "userFolder", "user", "settingsFolder", "settings",
                    "currentFolder", "work", "legacyAddOnsFolder", "legacy");
            for (Map.Entry<String, String> folder : folders.entrySet()) {
                System.setProperty("host." + folder.getKey(), Files.createDirectories(scratch.resolve(folder.getValue())).toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return scratch;
    }

    /** Waits up to ten seconds for a value that is not null. */
    public static <T> T await(Callable<T> value) {
        for (int i = 0; i < 200; i++) {
            T found;
            try {
                found = value.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return fail("Timed out waiting");
    }

    /** Collects what is published on a channel, as a web page receives it. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> listen(String channel) {
        List<Map<String, Object>> messages = Collections.synchronizedList(new ArrayList<>());
        MessageServiceFactory.getMessageService().subscribe(channel, message -> messages.add((Map<String, Object>) message.getData()));
        return messages;
    }

    /** Waits for a message of the given type among those received. */
    public static Map<String, Object> awaitMessage(List<Map<String, Object>> messages, String type) {
        return await(() -> {
            synchronized (messages) {
                return messages.stream().filter(message -> type.equals(message.get("type"))).findFirst().orElse(null);
            }
        });
    }

    /** Waits for a notice of the given type about the add-on with the given identifier and returns its body. */
    public static Map<?, ?> awaitNotice(List<Map<String, Object>> messages, String type, String identifier) {
        return await(() -> {
            synchronized (messages) {
                return messages.stream().filter(message -> type.equals(message.get("type")) && message.get("body") instanceof Map
                        && identifier.equals(((Map<?, ?>) message.get("body")).get("identifier")))
                        .map(message -> (Map<?, ?>) message.get("body")).findFirst().orElse(null);
            }
        });
    }

    /** Waits for what the host was asked, by a part of its record. */
    public static String awaitRecord(String part) {
        return await(() -> Host.records().stream().filter(line -> line.contains(part)).findFirst().orElse(null));
    }

    /** Opens a window as the host does: a started channel with the notifier of its kind registered. */
    public static AddonsCommunicator openWindow(ClientType type, String channelId) {
        AddonsCommunicator window = new AddonsCommunicator(channelId);
        window.startMessageService();
        UINotifierRegistry.register(type.getUINotifier(window));
        return window;
    }

    /** Sends a web page's message on the window's subscribe channel. */
    public static void send(AddonsCommunicator window, Map<String, Object> message) {
        MessageServiceFactory.getMessageService().publish(window.getChannelSubscribe(), message);
    }

    /** Finds a component by its name in a window or panel. */
    public static Component find(Component component, String name) {
        if (name.equals(component.getName())) {
            return component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Makes a community add-on, a zip archive holding one file and its metadata file, and returns the metadata file's URL. */
    public static String communityAddOn(Path folder, String identifier, String version, String type) throws IOException {
        Path archive = folder.resolve(identifier + "-" + version + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry(identifier + ".m"));
            zip.write(("% " + identifier + " " + version).getBytes());
        }
        Path metadata = folder.resolve(identifier + "-" + version + ".xml");
        Files.writeString(metadata, "<addOn><name>" + identifier + " tool</name><identifier>" + identifier + "</identifier><version>"
                + version + "</version><type>" + type + "</type><downloadUrl>" + archive.toUri() + "</downloadUrl></addOn>");
        return metadata.toUri().toString();
    }
}
