// Stand-in for the Bukkit API 1.16.5 (not served here): only the members that the plugin, SmartInvs 1.2.7 and the stand-in server call.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block {

    Material getType();

    void setType(Material type);

    World getWorld();

    Location getLocation();

    Block getRelative(BlockFace face);

    BlockState getState();

    Collection<ItemStack> getDrops();

    boolean breakNaturally();
}
