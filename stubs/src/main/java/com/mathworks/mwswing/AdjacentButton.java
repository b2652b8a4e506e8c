// Stand-in for the host's button placed beside a field: a thin JButton subclass.
package com.mathworks.mwswing;

import javax.swing.JComponent;

public class AdjacentButton extends javax.swing.JButton {
    public AdjacentButton(String text, JComponent adjacentComponent) {
        super(text);
    }
}
