// Stand-in for the maker's TridentSync plugin (never fetched): one player's string values, stored by TridentSync.
package tc.trident.sync.player;

import tc.trident.sync.TridentSync;

public class PlayerData {

    private final String prefix;

    public PlayerData(String playerName) {
        prefix = "player." + playerName + ".";
    }

    public boolean hasPlayerData(String key) {
        return getPlayerData(key) != null;
    }

    public String getPlayerData(String key) {
        return TridentSync.getInstance().get(prefix + key);
    }

    public void setPlayerData(String key, String value) {
        TridentSync.getInstance().set(prefix + key, value);
    }
}
