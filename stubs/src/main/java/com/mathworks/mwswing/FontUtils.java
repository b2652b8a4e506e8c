// Stand-in for the host's font utilities: the look and feel's label font.
package com.mathworks.mwswing;

import java.awt.Font;

import javax.swing.UIManager;

public final class FontUtils {
    private FontUtils() {
    }

    public static Font getSystemUIFont() {
        return UIManager.getFont("Label.font");
    }
}
