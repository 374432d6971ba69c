// Stand-in for the maker's TridentSync plugin (never fetched): player data and global variables as strings, kept in a file in the server's folder.
package tc.trident.sync;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Properties;

import tc.trident.sync.player.PlayerManager;

public class TridentSync {

    private static TridentSync instance;
    private final File file;
    private final Properties store = new Properties();
    private final PlayerManager playerManager = new PlayerManager();

    public TridentSync(File folder) {
        file = new File(folder, "data.properties");
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                store.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        instance = this;
    }

    public static TridentSync getInstance() {
        return instance;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public String getGlobalVariable(String key) {
        return store.getProperty("global." + key);
    }

    public void setGlobalVariable(String key, String value) {
        set("global." + key, value);
    }

    public String get(String key) {
        return store.getProperty(key);
    }

    public void set(String key, String value) {
        store.setProperty(key, value);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            store.store(writer, "TridentSync");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
