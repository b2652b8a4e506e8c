// Stand-in for the host's toolstrip robot: it finds a control by the names along its path.
package com.mathworks.toolstrip.accessories;

import com.mathworks.toolstrip.Toolstrip;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

public final class TSRobot {
    private final Toolstrip toolstrip;

    public TSRobot(Toolstrip toolstrip) {
        this.toolstrip = toolstrip;
    }

    public Target get(String[] path) {
        Container current = toolstrip;
        for (String name : path) {
            Container parent = current;
            current = null;
            for (Component child : parent.getComponents()) {
                if (name.equals(child.getName())) {
                    current = (Container) child;
                }
            }
            if (current == null) {
                throw new IllegalArgumentException("No toolstrip control named " + name);
            }
        }
        return new Target((JComponent) current);
    }

    public static final class Target {
        private final JComponent component;

        private Target(JComponent component) {
            this.component = component;
        }

        public JComponent getComponent() {
            return component;
        }
    }
}
