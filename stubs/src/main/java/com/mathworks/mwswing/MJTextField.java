// Stand-in for the host's Swing JTextField: a thin subclass.
package com.mathworks.mwswing;

public class MJTextField extends javax.swing.JTextField {
}
