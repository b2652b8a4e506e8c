/*
 * Handles a message that carries a metadata file URL and a download location. It first downloads
 * the metadata file, then the archive at the URL read from that file. It extracts the archive into
 * a normalized folder under the location, named from the add-on name in the metadata. On success
 * it tells MATLAB Online to refresh its open folders. A failure at any step is logged and the
 * method returns normally, so the sender sees no error and no refresh happens.
 */
package com.mathworks.addons.matlabonline;

import com.mathworks.addons_common.matlabonline.Communicator;
import com.mathworks.addons_common.matlabonline.MessageFromServer;
import com.mathworks.addons_common.matlabonline.MessageHandler;
import com.mathworks.addons_common.util.AddonManagerUtils;
import com.mathworks.addons_common.util.FolderNameUtils;
import com.mathworks.addons_common.util.MetadataFileUtils;
import com.mathworks.addons_common.zipfile.ZipFileDecorator;
import com.mathworks.util.Log;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class DownloadAndExtractUsingMetadataFile implements MessageHandler {
    @Override
    public void execute(@NotNull Map<String, Object> data) {
        try {
            String urlOfMetadataFile = (String) data.get("metadataFileUrl");
            String downloadLocation = (String) data.get("downloadLocation");

            File metadataFile = AddonManagerUtils.download(urlOfMetadataFile);
            // Must follow the metadata download, because the archive URL comes from the downloaded
            // metadata file.
            File archiveFile = AddonManagerUtils.download(MetadataFileUtils.getDownloadUrl(metadataFile.toPath()));

            String addOnName = MetadataFileUtils.getName(metadataFile.toPath());
            Path destinationLocation = Paths.get(downloadLocation);
            Path destinationFolder = FolderNameUtils.createNormalizedDestinationFolder(destinationLocation, addOnName);

            // Try-with-resources closes the archive even when extraction throws.
            try(ZipFileDecorator zipFile = new ZipFileDecorator(archiveFile)) {
                zipFile.extractInto(destinationFolder.toFile());
            }

            Communicator.sendMessageToMatlabOnline(MessageFromServer.REFRESH_OPEN_FOLDERS);
        } catch(Exception e) {
            Log.logException(e);
        }
    }
}
