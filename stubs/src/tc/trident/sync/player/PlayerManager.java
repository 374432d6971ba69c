// Stand-in for the maker's TridentSync plugin (never fetched): hands out a player's data by name.
package tc.trident.sync.player;

public class PlayerManager {

    public PlayerData getPlayerData(String playerName) {
        return new PlayerData(playerName);
    }
}
