// Stand-in for the maker's TridentSync plugin's smithing table (demirci) use event (never fetched): cancellable, fired from the stand-in server's console.
package tc.trident.sync.demirci.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class PlayerDemirciUseEvent extends PlayerEvent implements Cancellable {

    public PlayerDemirciUseEvent(Player player) {
        super(player);
    }
}
