/*
 * Handles a download request for an add-on whose metadata file URL arrives in the event data.
 * perform picks a path by platform. In the online environment it asks the host to show a
 * save-to-drive dialog, passing the URL unchanged. On the desktop it downloads the metadata file
 * and reads the real download URL from it. It then publishes an open-save-as-dialog message on the
 * channel, with the current directory as the default location. An IO or parse failure is logged,
 * and no message is sent.
 */
package com.mathworks.addons.action;

import com.mathworks.addons.CommunicationMessage;
import com.mathworks.addons.CommunicationMessageType;
import com.mathworks.addons_common.matlabonline.Communicator;
import com.mathworks.addons_common.matlabonline.MessageFromServer;
import com.mathworks.addons_common.util.AddonManagerUtils;
import com.mathworks.addons_common.util.MatlabPlatformUtil;
import com.mathworks.addons_common.util.MetadataFileUtils;
import com.mathworks.fileutils.MatlabPath;
import com.mathworks.messageservice.MessageServiceFactory;
import com.mathworks.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentException;
import org.jetbrains.annotations.NotNull;

final class DownloadAction implements Action {

    private final Map<String, Object> eventData;
    private final String channelName;

    DownloadAction(String channelName, final Map<String, Object> eventData) {
        this.channelName = channelName;
        // A shallow copy, so later changes to the caller's map do not reach this action.
        this.eventData = new HashMap<>(eventData);
    }

    @Override
    public void perform() {
        final String url = (String) eventData.get(DownloadAddonFields.URL.toString());
        if (MatlabPlatformUtil.isMatlabOnline()) {
            sendShowSaveToMatlabDriveDialogMessageToMatlabOnline(url);
        } else {
            openSaveAsDialog(url);
        }
    }

    private void openSaveAsDialog(@NotNull final String url) {
        try {
            final String defaultDownloadLocation = MatlabPath.getCurrentDirectory().getAbsolutePath();
            // Downloads the file at url, then reads the add-on's download URL out of it; dom4j's
            // DocumentException covers a file that cannot be parsed.
            final String downloadUrl = MetadataFileUtils.getDownloadUrl(AddonManagerUtils.download(url).toPath());

            final Map<String, Object> messageData = new HashMap<>();
            messageData.put("defaultDownloadLocation", defaultDownloadLocation);
            messageData.put("downloadUrl", downloadUrl);

            final CommunicationMessage<Map<String, Object>> communicationMessage = new CommunicationMessage<>(
                    CommunicationMessageType.OPEN_SAVE_AS_DIALOG, messageData);
            // Published only after both values are resolved, so the dialog never gets a partial
            // message.
            MessageServiceFactory.getMessageService().publish(channelName, communicationMessage);
        } catch (IOException | DocumentException e) {
            Log.logException(e);
        }
    }

    private static void sendShowSaveToMatlabDriveDialogMessageToMatlabOnline(@NotNull final String url) {
        final Map<String, Object> messageData = new HashMap<>();
        messageData.put("metadataFileUrl", url);

        // Nothing is downloaded on this path; the online host receives only the metadata file URL.
        Communicator.sendMessageToMatlabOnline(MessageFromServer.SHOW_SAVE_TO_MATLAB_DRIVE_DIALOG, messageData);
    }
}
