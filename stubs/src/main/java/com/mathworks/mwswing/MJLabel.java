// Stand-in for the host's Swing JLabel: a thin subclass.
package com.mathworks.mwswing;

public class MJLabel extends javax.swing.JLabel {
    public MJLabel(String text) {
        super(text);
    }
}
