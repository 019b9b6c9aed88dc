// Stands in for the Paper API: nested sections, by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
    protected Map<String, Object> root = new LinkedHashMap<>();

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> section)) return null;
            node = section.get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // Setting null stores a null entry here, unlike Bukkit, which removes the key; get and
        // contains treat the two cases alike.
        section.put(keys[keys.length - 1], value);
    }

    public boolean contains(String path)                 { return get(path) != null; }
    public int getInt(String path, int def)              { return get(path) instanceof Number n ? n.intValue() : def; }
    public boolean getBoolean(String path, boolean def)  { return get(path) instanceof Boolean b ? b : def; }
    public String getString(String path, String def)     { Object v = get(path); return v != null ? v.toString() : def; }

    public abstract void save(File file) throws IOException;
}
