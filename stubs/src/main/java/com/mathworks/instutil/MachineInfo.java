// Stand-in for the host's machine information: the architecture folder name of this machine.
package com.mathworks.instutil;

import java.util.Locale;

public final class MachineInfo {
    private MachineInfo() {
    }

    public static String getArch() {
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        String arch = System.getProperty("os.arch");
        boolean arm = arch.equals("aarch64") || arch.equals("arm64");
        if (os.startsWith("windows")) {
            return "win64";
        } else if (os.startsWith("mac")) {
            return arm ? "maca64" : "maci64";
        }
        return arm ? "glnxa64arm" : "glnxa64";
    }
}
