// Stand-in for the host's typed setting.
package com.mathworks.services.settings;

public final class Setting<T> {
    private final String key;
    private final Class<T> type;

    public Setting(SettingPath path, Class<T> type, String name) throws SettingNotFoundException, SettingTypeException {
        this.key = path.path + "/" + name;
        this.type = type;
        String stored = SettingTree.TREE.get(key);
        if (stored == null) {
            throw new SettingNotFoundException(key);
        }
        if (!stored.startsWith(type.getSimpleName() + ":")) {
            throw new SettingTypeException(key + " is not " + type.getSimpleName());
        }
    }

    public T get() throws SettingAccessException {
        String value = SettingTree.TREE.get(key);
        value = value.substring(value.indexOf(':') + 1);
        if (value.isEmpty() && type != String.class) {
            return null;
        }
        return type.cast(type == Boolean.class ? Boolean.valueOf(value) : value);
    }

    public void set(T value) throws SettingAccessException, SettingValidationException {
        SettingTree.TREE.put(key, type.getSimpleName() + ":" + value);
    }
}
