// Stand-in for the host's community add-on manager: it installs add-ons for real from a metadata file,
// records them in their folders, lists them in the installation folder's path files and announces them.
package com.mathworks.addons_common;

import com.mathworks.addons_common.exceptions.IdentifierNotFoundException;
import com.mathworks.addons_common.notificationframework.AddOnInstallationObserverImpl;
import com.mathworks.addons_common.util.AddonManagerUtils;
import com.mathworks.addons_common.util.FolderNameUtils;
import com.mathworks.addons_common.util.MetadataFileUtils;
import com.mathworks.addons_common.util.PathFileName;
import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.addons_common.zipfile.ZipFileDecorator;
import com.mathworks.jmi.MatlabPath;
import com.mathworks.mvm.context.MvmContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import org.dom4j.DocumentException;

final class CommunityAddOnManager implements AddonManager {
    private static final String RECORD = ".addon.properties";

    @Override
    public void install(String[] installationIdentifiers, String userLoginToken, String entitlementId) throws IOException {
        for (String url : installationIdentifiers) {
            installFrom(url);
        }
    }

    @Override
    public void installFromSidePanel(String identifier, String name, String url) throws IOException {
        installFrom(url);
    }

    @Override
    public void installUpdateInAddOnManager(String url) throws IOException {
        installFrom(url);
    }

    @Override
    public void uninstall(String[] identifiers) {
        for (String identifier : identifiers) {
            try {
                InstalledAddon addon = find(identifier);
                remove(addon);
                new AddOnInstallationObserverImpl().notifyUninstalled(addon);
            } catch (IdentifierNotFoundException | IOException e) {
                new AddOnInstallationObserverImpl().notifyUninstallFailed(identifier, e.getMessage());
            }
        }
    }

    @Override
    public void openFolder(String identifier) throws IdentifierNotFoundException {
        MvmContext.get().feval("cd", find(identifier).getInstalledFolder());
    }

    @Override
    public InstalledAddon[] getInstalled() {
        List<InstalledAddon> installed = new ArrayList<>();
        try (Stream<Path> folders = Files.list(installationFolder())) {
            for (Path record : (Iterable<Path>) folders.map(folder -> folder.resolve(RECORD)).filter(Files::isRegularFile)::iterator) {
                Properties properties = new Properties();
                try (InputStream in = Files.newInputStream(record)) {
                    properties.load(in);
                }
                installed.add(addOn(properties.getProperty("identifier"), properties.getProperty("name"),
                        properties.getProperty("version"), properties.getProperty("type"), record.getParent(),
                        Boolean.parseBoolean(properties.getProperty("enabled"))));
            }
        } catch (IOException e) {
            // No installation folder yet: nothing is installed.
        }
        return installed.toArray(new InstalledAddon[0]);
    }

    static void saveRecord(InstalledAddon addon) {
        Properties properties = new Properties();
        properties.setProperty("identifier", addon.getIdentifier());
        properties.setProperty("name", addon.getName());
        properties.setProperty("version", addon.getVersion());
        properties.setProperty("type", addon.getType());
        properties.setProperty("enabled", String.valueOf(addon.isEnabled()));
        try (OutputStream out = Files.newOutputStream(Paths.get(addon.getInstalledFolder(), RECORD))) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Installs the add-on that the metadata file at the url names, in place of an installed version of it. */
    private void installFrom(String url) throws IOException {
        Path metadataFile = AddonManagerUtils.download(url).toPath();
        String identifier = read(metadataFile, "identifier");
        String name = read(metadataFile, "name");
        Path archive = AddonManagerUtils.download(read(metadataFile, "downloadUrl")).toPath();
        InstalledAddon previous = null;
        for (InstalledAddon installed : getInstalled()) {
            if (installed.getIdentifier().equals(identifier)) {
                previous = installed;
                remove(installed);
            }
        }
        Path folder = FolderNameUtils.createNormalizedDestinationFolder(installationFolder(), name);
        try (ZipFileDecorator zipFile = new ZipFileDecorator(archive.toFile())) {
            zipFile.extractInto(folder.toFile());
        } catch (IOException e) {
            delete(folder);
            throw e;
        }
        InstalledAddon addon = addOn(identifier, name, read(metadataFile, "version"), read(metadataFile, "type"), folder, true);
        saveRecord(addon);
        Files.write(pathFile(addon), List.of(folder.getFileName().toString()), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        MatlabPath.append(new String[]{folder.toString()}, null);
        if (previous == null) {
            new AddOnInstallationObserverImpl().notifyInstalled(addon);
        } else {
            new AddOnInstallationObserverImpl().notifyUpdated(addon);
        }
    }

    private void remove(InstalledAddon addon) throws IOException {
        Path folder = Paths.get(addon.getInstalledFolder());
        MatlabPath.remove(new String[]{folder.toString()}, null);
        Path pathFile = pathFile(addon);
        if (Files.exists(pathFile)) {
            List<String> lines = new ArrayList<>(Files.readAllLines(pathFile));
            lines.remove(folder.getFileName().toString());
            Files.write(pathFile, lines);
        }
        delete(folder);
    }

    private InstalledAddon find(String identifier) throws IdentifierNotFoundException {
        for (InstalledAddon addon : getInstalled()) {
            if (addon.getIdentifier().equals(identifier)) {
                return addon;
            }
        }
        throw new IdentifierNotFoundException(identifier);
    }

    private InstalledAddon addOn(String identifier, String name, String version, String type, Path folder, boolean enabled) {
        AdditionalAction openFolder = new AdditionalAction() {
            @Override
            public String getName() {
                return "openFolder";
            }

            @Override
            public void perform() throws Exception {
                openFolder(identifier);
            }
        };
        return new InstalledAddon(identifier, name, version, type, folder.toString(), enabled, openFolder);
    }

    private static Path pathFile(InstalledAddon addon) throws IOException {
        PathFileName kind = "toolbox".equalsIgnoreCase(addon.getType()) ? PathFileName.FOR_TOOLBOXES : PathFileName.FOR_ZIPS;
        return installationFolder().resolve(kind.toString());
    }

    private static String read(Path metadataFile, String element) throws IOException {
        try {
            return MetadataFileUtils.get(metadataFile, element);
        } catch (DocumentException e) {
            throw new IOException(e);
        }
    }

    private static Path installationFolder() throws IOException {
        try {
            return InstallationFolderUtils.getInstallationFolder();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void delete(Path folder) throws IOException {
        if (Files.exists(folder)) {
            try (Stream<Path> files = Files.walk(folder)) {
                for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(file);
                }
            }
        }
    }
}
