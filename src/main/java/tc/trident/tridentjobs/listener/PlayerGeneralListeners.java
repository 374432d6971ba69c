/*
 * Records the locations of player-placed ore, log and wood blocks, and of fertilized crops, in the
 * player manager's playerBlocks set; the exp listener skips those locations. It also cancels
 * piston pushes of such blocks. A right-click with a cookie tagged "boost-cookie" consumes one
 * cookie and grants the timed jobs.boosts.cookie permission through a console LuckPerms command.
 */
package tc.trident.tridentjobs.listener;

import net.minecraft.server.v1_16_R3.ItemStack;
import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFertilizeEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.cmds.BoostCommand;
import tc.trident.tridentjobs.utils.Utils;
import tc.trident.tridentmobs.TridentMobsMain;

public class PlayerGeneralListeners implements Listener {

    @EventHandler
    public void blockPlace(BlockPlaceEvent e) {

        // Only placement checks the world; the piston and fertilize handlers apply everywhere.
        if (!e.getBlock().getWorld().getName().equalsIgnoreCase(TridentJobsMain.sync.getString("world")))
            return;

        if (e.getBlock().getType().toString().contains("_ORE") || e.getBlock().getType().toString().contains("_WOOD") || e.getBlock().getType().toString().contains("_LOG")) {
            TridentJobsMain.getPlayerManager().playerBlocks.add(e.getBlock().getLocation());
        }

    }

    @EventHandler
    public void pistonEvent(BlockPistonExtendEvent e) {

        // A recorded location does not follow a moved block, so a push that includes any ore, log
        // or wood block, placed or natural, is cancelled whole.
        for (Block block : e.getBlocks()) {

            if (block.getType().toString().contains("_ORE") || block.getType().toString().contains("_WOOD") || block.getType().toString().contains("_LOG")) {
                e.setCancelled(true);
                return;
            }
        }

    }

    @EventHandler
    public void fertilize(BlockFertilizeEvent e) {

        // A fertilized crop's location stays recorded, so harvesting it later gives no farmer exp
        // even at full growth.
        if (e.getBlock().getType() == Material.WHEAT ||
                e.getBlock().getType() == Material.POTATOES ||
                e.getBlock().getType() == Material.CARROTS ||
                e.getBlock().getType() == Material.SWEET_BERRY_BUSH ||
                e.getBlock().getType() == Material.BEETROOTS) {

            TridentJobsMain.getPlayerManager().playerBlocks.add(e.getBlock().getLocation());
        }

    }

    @EventHandler
    public void playerInteract(PlayerInteractEvent e) {

        if (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {

            if (e.getPlayer().getInventory().getItemInMainHand().getType() != Material.COOKIE)
                return;

            // The NBT tag is read from an NMS copy, which ties this code to the v1_16_R3 server
            // classes.
            ItemStack itemNMS = CraftItemStack.asNMSCopy(e.getPlayer().getInventory().getItemInMainHand());
            if (!itemNMS.hasTag())
                return;
            NBTTagCompound itemTags = itemNMS.getTag();
            // Only cookies carrying the "boost-cookie" key are consumed; plain cookies go through
            // normal interaction.
            if (!itemTags.hasKey("boost-cookie"))
                return;

            // Cancelling stops the click from also eating the cookie or using the clicked block.
            e.setCancelled(true);

            final Player player = e.getPlayer();

            Utils.removeItems(e.getPlayer().getInventory(), player.getInventory().getItemInMainHand(), 1);
            // The duration is the TridentMobsMain config's "cookie.time" in minutes. "accumulate"
            // adds it to any remaining time instead of resetting it.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + player.getName() + " permission settemp jobs.boosts.cookie true " + TridentMobsMain.config.getInt("cookie.time") + "min accumulate");
            player.sendMessage(Utils.addColors(Utils.getMessage("use-cookie", true)));

            BoostCommand.sendBoostMessage(player);

        }

    }

}
