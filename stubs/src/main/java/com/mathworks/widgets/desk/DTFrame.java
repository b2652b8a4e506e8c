// Stand-in for the host's desktop main frame: a shown JFrame holding the toolstrip.
package com.mathworks.widgets.desk;

import com.mathworks.toolstrip.Toolstrip;

import javax.swing.JFrame;

public final class DTFrame extends JFrame {
    private final Toolstrip toolstrip = new Toolstrip();

    public DTFrame() {
        super("Host");
        add(toolstrip);
        setSize(640, 200);
        setVisible(true);
    }

    public Toolstrip getToolstrip() {
        return toolstrip;
    }
}
