// Stand-in for the host's desktop services: the desktop whose main frame holds the toolstrip.
package com.mathworks.mlservices;

import com.mathworks.widgets.desk.DTFrame;

public final class MatlabDesktopServices {
    private static MatlabDesktop desktop;

    private MatlabDesktopServices() {
    }

    public static synchronized MatlabDesktop getDesktop() {
        if (desktop == null) {
            desktop = new MatlabDesktop(new DTFrame());
        }
        return desktop;
    }

    public static final class MatlabDesktop {
        private final DTFrame mainFrame;

        private MatlabDesktop(DTFrame mainFrame) {
            this.mainFrame = mainFrame;
        }

        public DTFrame getMainFrame() {
            return mainFrame;
        }
    }
}
