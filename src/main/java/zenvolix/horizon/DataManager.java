package zenvolix.horizon;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Responsibility: raw persistence of {@link PlayerData} objects to
 * {@code playerdata.yml} in the plugin's data folder.
 *
 * All mutations go through an in-memory cache ({@link #cache}) so that
 * every call to {@link #getData} returns the same object reference --
 * no stale copies. Disk writes are explicit and only happen on
 * {@link #savePlayer} and {@link #saveAll}.
 */
public class DataManager {

    private final ZenvolixHorizonPlugin plugin;
    private final File dataFile;
    private FileConfiguration dataConfig;

    /**
     * In-memory cache: UUID -> PlayerData.
     * Populated lazily on first access via {@link #getData}.
     */
    private final Map<UUID, PlayerData> cache = new HashMap<>();

    public DataManager(ZenvolixHorizonPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "playerdata.yml");
        reload();
    }

    // =========================================================
    //  Public API
    // =========================================================

    /**
     * Returns the cached {@link PlayerData} for {@code uuid}.
     * If not yet cached, loads from disk once and caches it.
     * Never returns null -- brand-new players get default values.
     */
    public PlayerData getData(UUID uuid) {
        return cache.computeIfAbsent(uuid, this::loadFromDisk);
    }

    /** Returns true if this UUID has any stored data (cache or disk). */
    public boolean hasData(UUID uuid) {
        return cache.containsKey(uuid) || dataConfig.contains("players." + uuid);
    }

    /**
     * Persists the in-memory data for {@code uuid} to disk.
     * Does nothing if the player is not cached.
     */
    public void savePlayer(UUID uuid) {
        PlayerData data = cache.get(uuid);
        if (data == null) return;

        String p = basePath(uuid);
        dataConfig.set(p + "hearts", data.getHearts());
        dataConfig.set(p + "mode",   data.getMode().name());
        dataConfig.set(p + "last",   data.isLast());
        flushToDisk();
    }

    /**
     * Resets the player to factory defaults, then saves immediately.
     */
    public void resetPlayer(UUID uuid) {
        PlayerData data = cache.computeIfAbsent(uuid, PlayerData::new);
        data.setHearts(10);
        data.setMode(PlayerData.Mode.NORMAL);
        data.setLast(false);
        savePlayer(uuid);
    }

    /** Called on plugin disable -- writes every cached entry to disk. */
    public void saveAll() {
        for (UUID uuid : cache.keySet()) {
            savePlayer(uuid);
        }
    }

    // =========================================================
    //  Internal helpers
    // =========================================================

    private void reload() {
        if (!dataFile.exists()) {
            dataFile.getParentFile().mkdirs();
            try { dataFile.createNewFile(); }
            catch (IOException e) {
                plugin.getLogger().log(Level.SEVERE, "Could not create playerdata.yml", e);
            }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    /** Builds a PlayerData purely from what is on disk. */
    private PlayerData loadFromDisk(UUID uuid) {
        PlayerData data = new PlayerData(uuid);
        String p = basePath(uuid);
        if (dataConfig.contains(p + "hearts")) {
            data.setHearts(dataConfig.getInt(p + "hearts", 10));
            String modeStr = dataConfig.getString(p + "mode", "NORMAL");
            try { data.setMode(PlayerData.Mode.valueOf(modeStr)); }
            catch (IllegalArgumentException ignored) { data.setMode(PlayerData.Mode.NORMAL); }
            data.setLast(dataConfig.getBoolean(p + "last", false));
        }
        return data;
    }

    private void flushToDisk() {
        try { dataConfig.save(dataFile); }
        catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save playerdata.yml", e);
        }
    }

    private static String basePath(UUID uuid) {
        return "players." + uuid + ".";
    }
}
