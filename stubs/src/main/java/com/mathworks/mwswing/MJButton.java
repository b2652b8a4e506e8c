// Stand-in for the host's Swing JButton: a thin subclass.
package com.mathworks.mwswing;

public class MJButton extends javax.swing.JButton {
    public MJButton(String text) {
        super(text);
    }
}
