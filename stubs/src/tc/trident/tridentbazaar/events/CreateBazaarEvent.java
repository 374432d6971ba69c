// Stand-in for the maker's TridentBazaar plugin's bazaar creation event (never fetched): cancellable, fired from the stand-in server's console.
package tc.trident.tridentbazaar.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class CreateBazaarEvent extends PlayerEvent implements Cancellable {

    public CreateBazaarEvent(Player player) {
        super(player);
    }
}
