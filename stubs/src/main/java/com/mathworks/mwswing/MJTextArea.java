// Stand-in for the host's Swing JTextArea: a thin subclass.
package com.mathworks.mwswing;

public class MJTextArea extends javax.swing.JTextArea {
}
