// Stand-in for a mob or a dropped item on the Minecraft server (a host program, not had here).
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class StandInEntity implements LivingEntity, Item {

    private final EntityType type;
    private final Location location;
    public Player killer;

    public StandInEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Player getKiller() {
        return killer;
    }
}
