/*
 * Gathers the installation id, machine hash and session key pairs from ddux into one ordered
 * string map.
 */
package com.mathworks.addons;

import com.mathworks.ddux.ddux;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility to return a map of the DDUX keys
 */

public final class ExplorerUrlUtil {

    public static Map<String, String> getDduxKeys() {
        Map<String, String> dduxMap = new LinkedHashMap<String, String>();
        // Each ddux call yields a key/value pair, and this list order fixes the map's iteration
        // order.
        List<AbstractMap.SimpleEntry<String, String>> dduInformation = Arrays.asList(ddux.getInstallationId(),
                ddux.getMachineHash(),
                ddux.getSessionKey());

        for (AbstractMap.SimpleEntry<String, String> eachEntry : dduInformation) {
            // A repeated key would replace the earlier value but keep its first position in the
            // LinkedHashMap.
            dduxMap.put(eachEntry.getKey(), eachEntry.getValue());
        }
        return dduxMap;
    }
}
