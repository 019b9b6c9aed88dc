package zenvolix.horizon;

import java.util.UUID;

/**
 * Pure data object: holds the in-memory state for a single player.
 * No Bukkit dependencies, no persistence logic.
 *
 * Heart representation:
 *   hearts  = number of "half-heart pairs" visible in-game (0-20)
 *   maxHP   = hearts * 2  (Minecraft attribute value)
 *
 * So 10 hearts -> 20 HP (full health bar), 20 hearts -> 40 HP.
 */
public class PlayerData {

    public enum Mode {
        NORMAL,
        ZENVOLIX,
        IMMORTAL
    }

    private final UUID uuid;
    private int hearts;   // 0-20, default 10
    private Mode mode;    // default NORMAL
    private boolean last; // true = ban on next death

    public PlayerData(UUID uuid) {
        this.uuid   = uuid;
        this.hearts = 10;
        this.mode   = Mode.NORMAL;
        this.last   = false;
    }

    public UUID getUuid() { return uuid; }

    public int  getHearts()           { return hearts; }
    public void setHearts(int hearts) { this.hearts = Math.max(0, Math.min(20, hearts)); }

    public Mode getMode()             { return mode; }
    public void setMode(Mode mode)    { this.mode = mode; }

    public boolean isZenvolix()      { return mode == Mode.ZENVOLIX; }
    public boolean isImmortal()       { return mode == Mode.IMMORTAL;  }
    public boolean isNormal()         { return mode == Mode.NORMAL;    }

    public boolean isLast()           { return last; }
    public void    setLast(boolean v) { this.last = v; }
}
