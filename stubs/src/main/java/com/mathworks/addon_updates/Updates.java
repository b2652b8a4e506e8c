// Stand-in for the host's update service: its answer is the JSON array of updates in the file named by the host.updatesFile system property.
package com.mathworks.addon_updates;

import com.google.gson.Gson;
import com.mathworks.addons_common.UpdateMetadata;
import com.mathworks.hoststub.Host;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class Updates {
    private Updates() {
    }

    public static UpdateMetadata[] getLatest() {
        String file = Host.property("updatesFile");
        if (file == null) {
            return new UpdateMetadata[0];
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(file))) {
            return new Gson().fromJson(reader, UpdateMetadata[].class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
