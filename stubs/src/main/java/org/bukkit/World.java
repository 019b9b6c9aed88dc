// Stands in for the Paper API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final List<Sound> played = new ArrayList<>();

    public List<Sound> getPlayedSounds() { return played; }

    /**
     * Location, volume and pitch are ignored here.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        played.add(sound);
        System.out.println("[sound] " + sound);
    }
}
