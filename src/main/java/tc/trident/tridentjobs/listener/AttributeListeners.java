/*
 * Applies per-level job perks when players break blocks, kill mobs, place pistons, or use features
 * that other plugins expose as events. Each handler works out the player's level in one job and
 * reads the config section jobs.<job>.levels.<level>.effects, whose child keys decide which perks
 * fire or which feature is allowed. The gate handlers cancel the event and message the player when
 * the key is missing. moneyGain pays out behind a percentage roll and shows a hologram that a
 * delayed task deletes later; useTimber breaks connected logs through getTimberBlocks and returns
 * a count so the lumber experience is scaled to it.
 */
package tc.trident.tridentjobs.listener;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

import tc.trident.sync.TridentSync;
import tc.trident.sync.demirci.events.PlayerDemirciUseEvent;
import tc.trident.sync.player.PlayerData;
import tc.trident.tridentbazaar.events.CreateBazaarEvent;
import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.events.ExpGainEvent;
import tc.trident.tridentjobs.utils.Utils;
import tc.trident.tridentjobs.utils.YamlItem;
import tc.trident.tridentmobs.events.CrateOpenerOpenEvent;

public class AttributeListeners
        implements Listener {
    @EventHandler
    public void blockBreak(BlockBreakEvent e) {
        // Declared once and set by whichever material branch matches.
        int level;
        // The world name is read from the "world" key of TridentJobsMain.sync and compared
        // case-insensitively; breaks in any other world get no perks.
        if (!e.getBlock().getWorld().getName().equalsIgnoreCase(TridentJobsMain.sync.getString("world"))) {
            return;
        }
        // Blocks the player manager reports through isPlayerBlock give no perks.
        if (TridentJobsMain.getPlayerManager().isPlayerBlock(e.getBlock().getLocation())) {
            return;
        }
        // Cancelled breaks are ignored, but only after the world and player-block lookups have
        // already run.
        if (e.isCancelled()) {
            return;
        }
        // Any material whose name contains "_ORE" counts, e.g. IRON_ORE or COAL_ORE.
        if (e.getBlock().getType().toString().contains("_ORE")) {
            level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "miner");
            // A level with no effects section has no perks, so the handler returns before
            // getConfigurationSection could yield null below.
            if (!TridentJobsMain.config.isConfigurationSection("jobs.miner.levels." + level + ".effects")) {
                return;
            }
            // getKeys(false) lists only direct child keys, so each effect name is handled once;
            // keys that match no known effect are skipped.
            for (String effect : TridentJobsMain.config.getConfigurationSection("jobs.miner.levels." + level + ".effects").getKeys(false)) {
                if (effect.equalsIgnoreCase("money")) {
                    // The chance is not rolled here; moneyGain rolls it itself.
                    this.moneyGain(e.getPlayer(), e.getBlock().getLocation(), TridentJobsMain.config.getInt("jobs.miner.levels." + level + ".effects.money.amount"), TridentJobsMain.config.getInt("jobs.miner.levels." + level + ".effects.money.chance"));
                    continue;
                }
                if (effect.equalsIgnoreCase("extra")) {
                    // nextInt(100) yields 0 to 99, so the chance is a percentage: with 30 the perk
                    // passes on 30 of every 100 rolls, 0 never passes and 100 or more always does.
                    if (new Random().nextInt(100) >= TridentJobsMain.config.getInt("jobs.miner.levels." + level + ".effects.extra.chance")) continue;
                    // Drops the block's normal drops a second time at its location, on top of what
                    // the break itself yields.
                    e.getBlock().getDrops().forEach(drop -> e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), drop));
                    continue;
                }
                if (!effect.equalsIgnoreCase("smelt")) continue;
                // The smelt chance is read directly from effects.smelt, not from a .chance child.
                if (e.getBlock().getType() == Material.IRON_ORE && new Random().nextInt(100) < TridentJobsMain.config.getInt("jobs.miner.levels." + level + ".effects.smelt")) {
                    // Turning off the event's drops leaves the ingot as the ore's only drop; items
                    // already spawned by an earlier "extra" key stay in the world.
                    e.setDropItems(false);
                    e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), new ItemStack(Material.IRON_INGOT));
                }
                if (e.getBlock().getType() == Material.GOLD_ORE && new Random().nextInt(100) < TridentJobsMain.config.getInt("jobs.miner.levels." + level + ".effects.smelt")) {
                    e.setDropItems(false);
                    e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), new ItemStack(Material.GOLD_INGOT));
                }
            }
        } else if (e.getBlock().getType().toString().contains("_WOOD") || e.getBlock().getType().toString().contains("_LOG")) {
            level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "lumber");
            if (!TridentJobsMain.config.isConfigurationSection("jobs.lumber.levels." + level + ".effects")) {
                return;
            }
            for (String effect : TridentJobsMain.config.getConfigurationSection("jobs.lumber.levels." + level + ".effects").getKeys(false)) {
                if (effect.equalsIgnoreCase("money")) {
                    this.moneyGain(e.getPlayer(), e.getBlock().getLocation(), TridentJobsMain.config.getInt("jobs.lumber.levels." + level + ".effects.money.amount"), TridentJobsMain.config.getInt("jobs.lumber.levels." + level + ".effects.money.chance"));
                    continue;
                }
                if (effect.equalsIgnoreCase("extra")) {
                    if (new Random().nextInt(100) >= TridentJobsMain.config.getInt("jobs.lumber.levels." + level + ".effects.extra.chance")) continue;
                    e.getBlock().getDrops().forEach(drop -> e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), drop));
                    continue;
                }
                // Timber is skipped while the player sneaks, so only the one block breaks.
                if (!effect.equalsIgnoreCase("timber") || e.getPlayer().isSneaking()) continue;
                int amount = TridentJobsMain.config.getInt("jobs.lumber.levels." + level + ".effects.timber.amount");
                // Returns how many extra blocks were actually broken, excluding the block from
                // this event.
                int times = this.useTimber(e.getBlock(), amount);
                // Experience scales with that count, e.g. exp-gain 5 and 3 broken blocks gives 15;
                // a count of 0 fires the event with 0.
                ExpGainEvent event = new ExpGainEvent(e.getPlayer(), TridentJobsMain.JobType.LUMBER, TridentJobsMain.config.getInt("jobs.lumber.exp-gain") * times);
                Bukkit.getPluginManager().callEvent(event);
                // Player data is fetched before the cancellation check, so it is looked up even
                // when no experience is added.
                PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(e.getPlayer().getName());
                if (event.isCancelled()) continue;
                // lumber-exp is kept as a string: it is parsed, the event's possibly changed
                // amount is added, and the sum is written back as text, so the stored value must
                // parse as a double.
                playerData.setPlayerData("lumber-exp", "" + (Double.parseDouble(playerData.getPlayerData("lumber-exp")) + event.getExpAmount()));
            }
        } else {
            // Only these five crop types count for the farmer job; every other block falls through
            // with no effect.
            if (e.getBlock().getType() == Material.WHEAT || e.getBlock().getType() == Material.POTATOES || e.getBlock().getType() == Material.CARROTS || e.getBlock().getType() == Material.SWEET_BERRY_BUSH || e.getBlock().getType() == Material.BEETROOTS) {
                // All five crops carry Ageable block data, which makes this cast hold.
                Ageable data = (Ageable)e.getBlock().getState().getBlockData();
                // Unripe crops give nothing; the age must equal the maximum, e.g. wheat at 7 of 7.
                if (data.getAge() != data.getMaximumAge()) {
                    return;
                }
                level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "farmer");
                if (!TridentJobsMain.config.isConfigurationSection("jobs.farmer.levels." + level + ".effects")) {
                    return;
                }
                for (String effect : TridentJobsMain.config.getConfigurationSection("jobs.farmer.levels." + level + ".effects").getKeys(false)) {
                    if (effect.equalsIgnoreCase("money")) {
                        this.moneyGain(e.getPlayer(), e.getBlock().getLocation(), TridentJobsMain.config.getInt("jobs.farmer.levels." + level + ".effects.money.amount"), TridentJobsMain.config.getInt("jobs.farmer.levels." + level + ".effects.money.chance"));
                        continue;
                    }
                    if (effect.equalsIgnoreCase("extra")) {
                        if (new Random().nextInt(100) >= TridentJobsMain.config.getInt("jobs.farmer.levels." + level + ".effects.extra.chance")) continue;
                        e.getBlock().getDrops().forEach(drop -> e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), drop));
                        continue;
                    }
                    // The bonemeal chance is read directly from effects.bonemeal; a passing roll
                    // drops one bone meal.
                    if (!effect.equalsIgnoreCase("bonemeal") || new Random().nextInt(100) >= TridentJobsMain.config.getInt("jobs.farmer.levels." + level + ".effects.bonemeal")) continue;
                    e.getBlock().getWorld().dropItem(e.getBlock().getLocation(), new ItemStack(Material.BONE_MEAL));
                }
            }
        }
    }

    @EventHandler
    public void openSmithingTable(PlayerDemirciUseEvent e) {
        // Smithing access is gated on the player's miner level.
        int level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "miner");
        // The section check comes first, so the getConfigurationSection call below never runs on a
        // missing section.
        if (!this.hasEffects("miner", level)) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("smithing-level", true)));
            return;
        }
        // A level that has effects but no "smithing" key is refused in the same way.
        if (!TridentJobsMain.config.getConfigurationSection("jobs.miner.levels." + level + ".effects").getKeys(false).contains("smithing")) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("smithing-level", true)));
            return;
        }
    }

    @EventHandler
    public void createBazaar(CreateBazaarEvent e) {
        // Bazaar creation is gated on the lumber level and needs a "bazaar" key.
        int level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "lumber");
        if (!this.hasEffects("lumber", level)) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("bazaar-level", true)));
            return;
        }
        if (!TridentJobsMain.config.getConfigurationSection("jobs.lumber.levels." + level + ".effects").getKeys(false).contains("bazaar")) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("bazaar-level", true)));
            return;
        }
    }

    @EventHandler
    public void blockPlace(BlockPlaceEvent e) {
        // Only piston placement is gated; every other block is placed normally.
        if (e.getBlock().getType() != Material.PISTON) {
            return;
        }
        if (e.isCancelled()) {
            return;
        }
        // Placing a piston needs a farmer level whose effects include a "piston" key.
        int level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "farmer");
        if (!this.hasEffects("farmer", level)) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("piston-place-level", true)));
            return;
        }
        if (!TridentJobsMain.config.getConfigurationSection("jobs.farmer.levels." + level + ".effects").getKeys(false).contains("piston")) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("piston-place-level", true)));
            return;
        }
    }

    @EventHandler
    public void openCrateOpener(CrateOpenerOpenEvent e) {
        // Opening a crate opener needs a hunter level whose effects include a "crate-opener" key.
        int level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "hunter");
        if (!this.hasEffects("hunter", level)) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("crate-opener-level", true)));
            return;
        }
        if (!TridentJobsMain.config.getConfigurationSection("jobs.hunter.levels." + level + ".effects").getKeys(false).contains("crate-opener")) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.addColors(Utils.getMessage("crate-opener-level", true)));
            return;
        }
    }

    @EventHandler
    public void entityDeath(EntityDeathEvent e) {
        // Unlike blockBreak, the world name here is read from config rather than sync.
        if (!e.getEntity().getWorld().getName().equalsIgnoreCase(TridentJobsMain.config.getString("world"))) {
            return;
        }
        // Player deaths give no hunter perks.
        if (e.getEntity().getType() == EntityType.PLAYER) {
            return;
        }
        // getKiller is set only when a player made the kill; other deaths return here.
        Player killer = e.getEntity().getKiller();
        if (killer == null) {
            return;
        }
        // Listing hunter in deactiveJobs switches off the kill perks; the block-break branches
        // have no such check.
        if (TridentJobsMain.getPlayerManager().deactiveJobs.contains("hunter")) {
            return;
        }
        int level = TridentJobsMain.getPlayerManager().calculateJobLvl(killer.getName(), "hunter");
        if (!TridentJobsMain.config.isConfigurationSection("jobs.hunter.levels." + level + ".effects")) {
            return;
        }
        for (String effect : TridentJobsMain.config.getConfigurationSection("jobs.hunter.levels." + level + ".effects").getKeys(false)) {
            if (effect.equalsIgnoreCase("money")) {
                this.moneyGain(killer, e.getEntity().getLocation(), TridentJobsMain.config.getInt("jobs.hunter.levels." + level + ".effects.money.amount"), TridentJobsMain.config.getInt("jobs.hunter.levels." + level + ".effects.money.chance"));
                continue;
            }
            // The extra effect uses the same percentage roll against effects.extra.chance.
            if (!effect.equalsIgnoreCase("extra") || new Random().nextInt(100) >= TridentJobsMain.config.getInt("jobs.hunter.levels." + level + ".effects.extra.chance")) continue;
            // The drops are copied first, because adding to e.getDrops() while iterating it would
            // throw ConcurrentModificationException; afterwards every drop appears twice.
            ArrayList<ItemStack> temp = new ArrayList<ItemStack>(e.getDrops());
            temp.forEach(drop -> e.getDrops().add(drop));
        }
    }

    /**
     * True when the level has an effects section; the gate handlers call it before reading that
     * section's keys.
     */
    public boolean hasEffects(String jobID, int lvl) {
        return TridentJobsMain.config.isConfigurationSection("jobs." + jobID + ".levels." + lvl + ".effects");
    }

    public void moneyGain(Player player, Location loc, int amount, int chance) {
        // Percentage roll as in the other effects: chance 25 pays out when the roll is 0 to 24.
        if (new Random().nextInt(100) >= chance) {
            return;
        }
        // Block locations sit at a corner, so the 0.5 offsets centre the hologram over the block
        // and 1.75 lifts it above it.
        Hologram hologram = HologramsAPI.createHologram(TridentJobsMain.getInstance(), loc.clone().add(new Vector(0.5, 1.75, 0.5)));
        player.playSound(loc, Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.0f);
        // The amount is paid through the plugin's economy before the hologram lines are added.
        TridentJobsMain.getEcon().depositPlayer(player, amount);
        hologram.appendItemLine(new YamlItem("money-gain").complete());
        hologram.appendTextLine(Utils.addColors(Utils.getMessage("money-gain", false).replace("%amount%", "" + amount)));
        // The hologram is deleted after money-gain.time seconds converted to ticks, e.g. 3 seconds
        // gives 60 ticks.
        new BukkitRunnable(){

            public void run() {
                hologram.delete();
            }
        }.runTaskLater(TridentJobsMain.getInstance(), TridentJobsMain.config.getInt("money-gain.time") * 20);
    }

    /**
     * Breaks up to count blocks connected to the given one and returns how many it broke. Example:
     * count 10 finds 4 connected logs, one of them a player block, so i drops from 10 to 7 and 3
     * is returned.
     */
    public int useTimber(Block block, int count) {
        // The found list is seeded with the start block, so the search never returns it; it is
        // wrapped in an ArrayList because List.of is immutable and getTimberBlocks adds to it.
        List<Block> blocksToBreak = this.getTimberBlocks(block, count, new ArrayList<Block>(List.of(block)));
        int i = count;
        for (Block blockToBreak : blocksToBreak) {
            if (TridentJobsMain.getPlayerManager().isPlayerBlock(blockToBreak.getLocation())) continue;
            // Blocks that have already turned to air are skipped and not counted.
            if (blockToBreak.getType() == Material.AIR) continue;
            blockToBreak.breakNaturally();
            // The loop stops once count blocks have broken; with count 0 the search returns
            // nothing, so the loop never runs and 0 is returned.
            if (--i == 0) break;
        }
        return count - i;
    }

    // Collects up to count connected blocks of the same type, searching neighbours recursively; found holds the blocks already taken.
    public List<Block> getTimberBlocks(Block start, int count, List<Block> found) {
        // Each recursive call starts on a block that matched its caller's type, so the whole
        // search follows the original block's material.
        Material type = start.getType();
        ArrayList<Block> tempList = new ArrayList<Block>();
        // count is the remaining budget of blocks still to collect; with none left the result is
        // empty.
        if (count == 0) {
            return tempList;
        }
        // Neighbours are tried in the order up, north, west, east, south, down, and each match is
        // explored depth-first before the next face, so an upward trunk is taken first. The shared
        // found list stops any block from being collected twice and keeps the recursion from
        // cycling.
        if (start.getRelative(BlockFace.UP).getType() == type && !found.contains(start.getRelative(BlockFace.UP))) {
            tempList.add(start.getRelative(BlockFace.UP));
            found.add(start.getRelative(BlockFace.UP));
            // The budget drops by one for the block just taken; the recursion gets what is left,
            // and the size of its result is then subtracted. Example: count 3 with a log above
            // gives count 2, and a recursion that returns 2 blocks brings it to 0.
            if (--count != 0) {
                List<Block> more = this.getTimberBlocks(start.getRelative(BlockFace.UP), count, found);
                tempList.addAll(more);
                count -= more.size();
            }
        }
        // Once the budget is spent, the remaining faces are not examined.
        if (count == 0) {
            return tempList;
        }
        if (start.getRelative(BlockFace.NORTH).getType() == type && !found.contains(start.getRelative(BlockFace.NORTH))) {
            tempList.add(start.getRelative(BlockFace.NORTH));
            found.add(start.getRelative(BlockFace.NORTH));
            if (--count != 0) {
                List<Block> more = this.getTimberBlocks(start.getRelative(BlockFace.NORTH), count, found);
                tempList.addAll(more);
                count -= more.size();
            }
        }
        if (count == 0) {
            return tempList;
        }
        if (start.getRelative(BlockFace.WEST).getType() == type && !found.contains(start.getRelative(BlockFace.WEST))) {
            tempList.add(start.getRelative(BlockFace.WEST));
            found.add(start.getRelative(BlockFace.WEST));
            if (--count != 0) {
                List<Block> more = this.getTimberBlocks(start.getRelative(BlockFace.WEST), count, found);
                tempList.addAll(more);
                count -= more.size();
            }
        }
        if (count == 0) {
            return tempList;
        }
        if (start.getRelative(BlockFace.EAST).getType() == type && !found.contains(start.getRelative(BlockFace.EAST))) {
            tempList.add(start.getRelative(BlockFace.EAST));
            found.add(start.getRelative(BlockFace.EAST));
            if (--count != 0) {
                List<Block> more = this.getTimberBlocks(start.getRelative(BlockFace.EAST), count, found);
                tempList.addAll(more);
                count -= more.size();
            }
        }
        if (count == 0) {
            return tempList;
        }
        if (start.getRelative(BlockFace.SOUTH).getType() == type && !found.contains(start.getRelative(BlockFace.SOUTH))) {
            tempList.add(start.getRelative(BlockFace.SOUTH));
            found.add(start.getRelative(BlockFace.SOUTH));
            if (--count != 0) {
                List<Block> more = this.getTimberBlocks(start.getRelative(BlockFace.SOUTH), count, found);
                tempList.addAll(more);
                count -= more.size();
            }
        }
        if (count == 0) {
            return tempList;
        }
        // Down comes last, so logs below are reached only after the other faces.
        if (start.getRelative(BlockFace.DOWN).getType() == type && !found.contains(start.getRelative(BlockFace.DOWN))) {
            tempList.add(start.getRelative(BlockFace.DOWN));
            found.add(start.getRelative(BlockFace.DOWN));
            if (--count != 0) {
                List<Block> more = this.getTimberBlocks(start.getRelative(BlockFace.DOWN), count, found);
                tempList.addAll(more);
                count -= more.size();
            }
        }
        // The result never contains the start block and can hold fewer than count blocks when the
        // connected group is smaller; only the six face neighbours are searched, so blocks
        // touching only diagonally are not reached.
        return tempList;
    }
}
