// Stands in for the Paper API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class BanList {
    /**
     * Bukkit also has an IP ban type.
     */
    public enum Type { NAME }

    private final Map<String, String> reasons = new HashMap<>();

    public void addBan(String target, String reason) { reasons.put(target.toLowerCase(), reason); }
    public boolean isBanned(String target)           { return reasons.containsKey(target.toLowerCase()); }
    public void pardon(String target)                { reasons.remove(target.toLowerCase()); }
}
