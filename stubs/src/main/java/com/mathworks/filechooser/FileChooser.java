// Stand-in for the host's file chooser: a JFileChooser that remembers the answer of its last dialog.
package com.mathworks.filechooser;

import java.awt.Component;

import javax.swing.JFileChooser;

public class FileChooser extends JFileChooser {
    private int state = CANCEL_OPTION;

    @Override
    public int showOpenDialog(Component parent) {
        state = super.showOpenDialog(parent);
        return state;
    }

    public int getState() {
        return state;
    }
}
