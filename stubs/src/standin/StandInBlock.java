// Stand-in for a block of the Minecraft server (a host program, not had here): its type, a crop's age, its neighbours and its drops.
package standin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.ItemStack;

public class StandInBlock implements Block, BlockState, Ageable {

    private final Location location;
    private Material type = Material.AIR;
    private int age;

    public StandInBlock(Location location) {
        this.location = location;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    public void setType(Material type) {
        this.type = type;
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
    public Block getRelative(BlockFace face) {
        return ((StandInWorld) getWorld()).getBlockAt(location.getBlockX() + face.getModX(), location.getBlockY() + face.getModY(), location.getBlockZ() + face.getModZ());
    }

    @Override
    public BlockState getState() {
        // Returns the block itself, so later changes show at once, unlike Bukkit, whose getState
        // gives a snapshot that keeps its old values until update is called.
        return this;
    }

    @Override
    public BlockData getBlockData() {
        return this;
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public int getMaximumAge() {
        return type == Material.BEETROOTS || type == Material.SWEET_BERRY_BUSH ? 3 : 7;
    }

    @Override
    public List<ItemStack> getDrops() {
        boolean ripe = age == getMaximumAge();
        Material drop = switch (type) {
            case AIR -> null;
            case COAL_ORE -> Material.COAL;
            case DIAMOND_ORE -> Material.DIAMOND;
            case WHEAT -> ripe ? Material.WHEAT : Material.WHEAT_SEEDS;
            case BEETROOTS -> ripe ? Material.BEETROOT : Material.BEETROOT_SEEDS;
            case POTATOES -> Material.POTATO;
            case CARROTS -> Material.CARROT;
            case SWEET_BERRY_BUSH -> Material.SWEET_BERRIES;
            default -> type;
        };
        return drop == null ? List.of() : List.of(new ItemStack(drop));
    }

    @Override
    public boolean breakNaturally() {
        if (type == Material.AIR) {
            return false;
        }
        getDrops().forEach(drop -> getWorld().dropItem(location, drop));
        type = Material.AIR;
        return true;
    }
}
