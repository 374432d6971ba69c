// Stand-in for the maker's TridentMobs plugin's crate opener opening event (never fetched): cancellable, fired from the stand-in server's console.
package tc.trident.tridentmobs.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class CrateOpenerOpenEvent extends Event implements Cancellable {

    private final Player player;

    public CrateOpenerOpenEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
