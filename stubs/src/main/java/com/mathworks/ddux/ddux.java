// Stand-in for the host's usage data service: identifiers computed on this machine.
package com.mathworks.ddux;

import com.mathworks.jmi.Matlab;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.HexFormat;
import java.util.UUID;

public final class ddux {
    private static final String SESSION_KEY = UUID.randomUUID().toString();

    private ddux() {
    }

    public static AbstractMap.SimpleEntry<String, String> getInstallationId() {
        return new AbstractMap.SimpleEntry<>("installationId", hash(Matlab.matlabRoot()));
    }

    public static AbstractMap.SimpleEntry<String, String> getMachineHash() {
        return new AbstractMap.SimpleEntry<>("machineHash", hash(System.getProperty("user.name") + "@" + System.getProperty("os.name") + System.getProperty("os.arch")));
    }

    public static AbstractMap.SimpleEntry<String, String> getSessionKey() {
        return new AbstractMap.SimpleEntry<>("sessionKey", SESSION_KEY);
    }

    private static String hash(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
