// Stand-in for the maker's TridentMobs plugin's crate opener opening event (never fetched): cancellable, fired from the stand-in server's console.
package tc.trident.tridentmobs.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class CrateOpenerOpenEvent extends PlayerEvent implements Cancellable {

    public CrateOpenerOpenEvent(Player player) {
        super(player);
    }
}
