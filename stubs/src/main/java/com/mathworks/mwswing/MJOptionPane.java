// Stand-in for the host's Swing JOptionPane: a thin subclass.
package com.mathworks.mwswing;

public class MJOptionPane extends javax.swing.JOptionPane {
}
