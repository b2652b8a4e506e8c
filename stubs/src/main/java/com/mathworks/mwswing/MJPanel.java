// Stand-in for the host's Swing JPanel: a thin subclass.
package com.mathworks.mwswing;

public class MJPanel extends javax.swing.JPanel {
    public MJPanel() {
    }

    public MJPanel(java.awt.LayoutManager layout) {
        super(layout);
    }
}
