// Stand-in for the maker's TridentSync plugin's smithing table (demirci) use event (never fetched): cancellable, fired from the stand-in server's console.
package tc.trident.sync.demirci.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PlayerDemirciUseEvent extends Event implements Cancellable {

    private final Player player;

    public PlayerDemirciUseEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
