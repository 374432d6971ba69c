// Stand-in for the maker's TridentBazaar plugin's bazaar creation event (never fetched): cancellable, fired from the stand-in server's console.
package tc.trident.tridentbazaar.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class CreateBazaarEvent extends Event implements Cancellable {

    private final Player player;

    public CreateBazaarEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
