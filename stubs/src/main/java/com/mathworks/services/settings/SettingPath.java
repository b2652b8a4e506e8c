// Stand-in for the host's path to a settings node.
package com.mathworks.services.settings;

import com.mathworks.mvm.MVM;

public final class SettingPath {
    final String path;

    public SettingPath(MVM mvm, String... names) throws SettingNotFoundException {
        this(String.join("/", names));
    }

    public SettingPath(SettingPath parent, String[] names) throws SettingNotFoundException {
        this(parent.path + "/" + String.join("/", names));
    }

    private SettingPath(String path) throws SettingNotFoundException {
        if (!SettingTree.TREE.isNode(path)) {
            throw new SettingNotFoundException(path);
        }
        this.path = path;
    }

    public String[] getChildNames() {
        return SettingTree.TREE.children(path).toArray(new String[0]);
    }

    public void addNode(String name, boolean hidden) throws SettingException {
        add(name, SettingTree.NODE);
    }

    public void addSetting(String name, Class<?> type, SettingLevel level) throws SettingException {
        add(name, type.getSimpleName() + ":");
    }

    private void add(String name, String value) throws SettingException {
        if (SettingTree.TREE.children(path).contains(name) || SettingTree.TREE.get(path + "/" + name) != null) {
            throw new SettingNameDuplicationException(path + "/" + name);
        }
        SettingTree.TREE.put(path + "/" + name, value);
    }
}
