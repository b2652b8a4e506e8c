// Stand-in for the host's callout: the given panel in a small undecorated window under the component.
package com.mathworks.toolstrip.accessories;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public final class CalloutToolTip {
    public static final int SOUTH_NORTH_PLACEMENT = 0;

    private final JComponent anchor;
    private final JWindow window;

    public CalloutToolTip(JComponent anchor, JComponent content, int placement) {
        this.anchor = anchor;
        this.window = new JWindow(SwingUtilities.getWindowAncestor(anchor));
        window.getContentPane().add(content);
    }

    public void show() {
        Point below = new Point(0, anchor.getHeight());
        SwingUtilities.convertPointToScreen(below, anchor);
        window.pack();
        window.setLocation(below);
        window.setVisible(true);
    }

    public void hide() {
        window.dispose();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public Rectangle getBounds() {
        return window.getBounds();
    }
}
