// Stand-in for the host's toolstrip: a panel holding the home tab, its environment section and the Add-Ons control.
package com.mathworks.toolstrip;

import javax.swing.JButton;
import javax.swing.JPanel;

public final class Toolstrip extends JPanel {
    public Toolstrip() {
        JPanel home = new JPanel();
        home.setName("home");
        JPanel environment = new JPanel();
        environment.setName("environment");
        JButton addOns = new JButton("Add-Ons");
        addOns.setName("home_toolset:add_ons");
        environment.add(addOns);
        home.add(environment);
        add(home);
    }
}
