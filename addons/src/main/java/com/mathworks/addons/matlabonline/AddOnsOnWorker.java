/*
 * Runs worker-side Add-Ons setup on one background daemon thread, so initialize returns at once.
 * That thread first updates the installed Add-Ons cache when needed, then registers handlers for
 * three client message types and starts the synchronization status handler. Because the steps run
 * in this order, none of these handlers is in place until the cache update has returned.
 */
package com.mathworks.addons.matlabonline;

import com.mathworks.addons_common.matlabonline.Communicator;
import com.mathworks.addons_common.matlabonline.MessageFromClient;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCacheHelper;
import com.mathworks.util.ThreadUtils;

import java.util.concurrent.ExecutorService;

public final class AddOnsOnWorker {
    public static void initialize() {
        ExecutorService initializationThread = ThreadUtils.newSingleDaemonThreadExecutor("Thread for initiaize "+AddOnsOnWorker.class.getName());

        initializationThread.submit(getRunnableWithSetupTasks());

        // shutdown still lets the submitted setup task run to the end; the thread then exits and
        // accepts no further tasks.
        initializationThread.shutdown();
    }

    private static Runnable getRunnableWithSetupTasks() {
        return new Runnable(){
            @Override
            public void run() {
                InstalledAddOnsCacheHelper.updateCacheIfNecessary();

                registerMessageHandlers();
            }
        };
    }

    private static void registerMessageHandlers() {
        Communicator.registerHandler(MessageFromClient.DOWNLOAD_AND_EXTRACT_TO_DESTINATION_USING_METADATA_FILE, new DownloadAndExtractUsingMetadataFile());
        Communicator.registerHandler(MessageFromClient.OPEN_MANAGER_DETAIL_PAGE, new OpenManagerDetailPage());
        Communicator.registerHandler(MessageFromClient.OPEN_APPS_VIEW_IN_EXPLORER, new OpenAppsViewInExplorer());
        SynchronizationStatusMessageHandler.initialize();
    }
}
