// Stand-in for the host's platform information.
package com.mathworks.instutil;

public final class PlatformImpl {
    public String getArchString() {
        return MachineInfo.getArch();
    }
}
