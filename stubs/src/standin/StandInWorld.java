// Stand-in for a world of the Minecraft server (a host program, not had here): its blocks, and the items dropped in it.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {

    private final String name;
    private final Map<Location, StandInBlock> blocks = new HashMap<>();
    public final List<ItemStack> drops = new ArrayList<>();

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public StandInBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Location(this, x, y, z), StandInBlock::new);
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        drops.add(item.clone());
        StandInServer.say("[" + name + "] drop " + StandInServer.describe(item) + " at " + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ());
        // Returns a new entity that the world does not keep, unlike Bukkit, where the dropped item
        // stays in the world.
        return new StandInEntity(EntityType.DROPPED_ITEM, location);
    }
}
