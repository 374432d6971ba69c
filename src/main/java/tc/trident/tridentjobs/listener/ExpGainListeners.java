/*
 * Awards job experience in the configured world for mining ores, cutting logs or wood, harvesting
 * fully grown crops, and player kills of non-player mobs. Each source fires an ExpGainEvent
 * carrying the job's configured base amount. expGainMain handles that event: it scales the amount
 * by boost permissions, may double hunter exp, and calls levelUp when the total reaches the next
 * level. After callEvent returns, the source handler adds the possibly changed amount to the
 * player's stored "<job>-exp" string. Because the add happens after the event, the level check
 * must itself sum the stored exp and the new amount.
 */
package tc.trident.tridentjobs.listener;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.data.Ageable;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.events.ExpGainEvent;
import tc.trident.tridentjobs.utils.Utils;

public class ExpGainListeners implements Listener {

    @EventHandler
    public void playerBlockBreak(BlockBreakEvent e) {

        // Events in any world other than the one named by the sync config's "world" key are
        // ignored; names are compared case-insensitively.
        if (!e.getBlock().getWorld().getName().equalsIgnoreCase(TridentJobsMain.sync.getString("world")))
            return;

        // Locations the player manager recorded as placed or fertilized give no exp.
        if (TridentJobsMain.getPlayerManager().isPlayerBlock(e.getBlock().getLocation()))
            return;

        final PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(e.getPlayer().getName());

        // A break cancelled by an earlier listener awards nothing, although the player data was
        // already fetched.
        if (e.isCancelled())
            return;

        // Matching is by enum-name substring, so any material whose name contains "_ORE" counts,
        // for example IRON_ORE or NETHER_GOLD_ORE.
        if (e.getBlock().getType().toString().contains("_ORE")) {

            ExpGainEvent expGainEvent = new ExpGainEvent(e.getPlayer(), TridentJobsMain.JobType.MINER, TridentJobsMain.config.getInt("jobs.miner.exp-gain"));
            Bukkit.getPluginManager().callEvent(expGainEvent);
            if (expGainEvent.isCancelled())
                return;

            // Exp is stored as a string, so it is parsed, increased by the amount as left by
            // expGainMain, and written back.
            playerData.setPlayerData("miner-exp", String.valueOf(Double.parseDouble(playerData.getPlayerData("miner-exp")) + expGainEvent.getExpAmount()));

        } else if (e.getBlock().getType().toString().contains("_WOOD") || e.getBlock().getType().toString().contains("_LOG")) {

            // For example, OAK_LOG and STRIPPED_OAK_WOOD both match here.
            ExpGainEvent expGainEvent = new ExpGainEvent(e.getPlayer(), TridentJobsMain.JobType.LUMBER, TridentJobsMain.config.getInt("jobs.lumber.exp-gain"));
            Bukkit.getPluginManager().callEvent(expGainEvent);
            if (expGainEvent.isCancelled())
                return;

            playerData.setPlayerData("lumber-exp", String.valueOf(Double.parseDouble(playerData.getPlayerData("lumber-exp")) + expGainEvent.getExpAmount()));

        } else if (e.getBlock().getType() == Material.WHEAT ||
                e.getBlock().getType() == Material.POTATOES ||
                e.getBlock().getType() == Material.CARROTS ||
                e.getBlock().getType() == Material.SWEET_BERRY_BUSH ||
                e.getBlock().getType() == Material.BEETROOTS) {

            // Every crop in the list above has ageable block data, so the cast holds; only a crop
            // at full growth awards exp, for example wheat at age 7 of 7.
            Ageable data = (Ageable) e.getBlock().getState().getBlockData();
            if (data.getAge() == data.getMaximumAge()) {
                ExpGainEvent expGainEvent = new ExpGainEvent(e.getPlayer(), TridentJobsMain.JobType.FARMER, TridentJobsMain.config.getInt("jobs.farmer.exp-gain"));
                Bukkit.getPluginManager().callEvent(expGainEvent);
                if (expGainEvent.isCancelled())
                    return;

                playerData.setPlayerData("farmer-exp", String.valueOf(Double.parseDouble(playerData.getPlayerData("farmer-exp")) + expGainEvent.getExpAmount()));
            } else {
                return;
            }

        }

    }

    @EventHandler
    public void playerKillEvent(EntityDeathEvent e) {

        if (!e.getEntity().getWorld().getName().equalsIgnoreCase(TridentJobsMain.sync.getString("world")))
            return;

        // Player deaths never award hunter exp.
        if (e.getEntity().getType() == EntityType.PLAYER)
            return;

        // getKiller is null unless a player made the kill, so environmental and mob kills are
        // skipped.
        final Player player = e.getEntity().getKiller();
        if (player == null)
            return;

        // Only the hunter path checks deactiveJobs; when "hunter" is listed, no event is fired.
        if (TridentJobsMain.getPlayerManager().deactiveJobs.contains("hunter"))
            return;

        final PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName());

        ExpGainEvent expGainEvent = new ExpGainEvent(player, TridentJobsMain.JobType.HUNTER, TridentJobsMain.config.getInt("jobs.hunter.exp-gain"));
        Bukkit.getPluginManager().callEvent(expGainEvent);
        if (expGainEvent.isCancelled())
            return;

        playerData.setPlayerData("hunter-exp", String.valueOf(Double.parseDouble(playerData.getPlayerData("hunter-exp")) + expGainEvent.getExpAmount()));

    }

    /**
     * The level check runs before the caller stores the new exp, so it compares the stored exp
     * plus this event's amount against the next level's "xp" value. Only one level is checked per
     * gain.
     */
    @EventHandler
    public void expGainMain(ExpGainEvent e) {

        final PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(e.getPlayer().getName());

        if (e.isCancelled())
            return;

        // The multiplier is a percentage starting at 100; the cookie boost adds its configured
        // value.
        int expGainPercantage = 100;
        if (e.getPlayer().hasPermission("jobs.boosts.cookie"))
            expGainPercantage += TridentJobsMain.config.getInt("boosts.cookie.value");

        // Any other key under "boosts" that the player has permission for sets vipBoost. Values
        // are not summed, so the last matching key in iteration order wins.
        int vipBoost = 0;
        for (String boostID : TridentJobsMain.config.getConfigurationSection("boosts").getKeys(false)) {
            if (boostID.equals("cookie") || !e.getPlayer().hasPermission("jobs.boosts." + boostID))
                continue;
            vipBoost = TridentJobsMain.config.getInt("boosts." + boostID + ".value");
        }
        expGainPercantage += vipBoost;

        // Dividing by 100.0 keeps the multiplier fractional. For example, cookie 50 plus a VIP
        // value of 25 gives 175%, so a base of 10 becomes 17.5.
        e.setExpAmount(e.getExpAmount() * (expGainPercantage / 100.0));

        if (e.getJobType() == TridentJobsMain.JobType.MINER) {

            final int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "miner") + 1;
            // With no section for the next level the job is at its highest configured level. No
            // level-up is possible, but the caller still adds the exp.
            if (!TridentJobsMain.config.isConfigurationSection("jobs.miner.levels." + nextLevel))
                return;
            // For example, with stored exp 95, a gain of 10 and a next-level xp of 100, 105 ≥ 100
            // and levelUp runs.
            if ((Double.parseDouble(playerData.getPlayerData("miner-exp")) + e.getExpAmount()) >= TridentJobsMain.config.getInt("jobs.miner.levels." + nextLevel + ".xp"))
                levelUp(e.getPlayer(), TridentJobsMain.JobType.MINER, nextLevel);

        } else if (e.getJobType() == TridentJobsMain.JobType.LUMBER) {

            final int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "lumber") + 1;
            if (!TridentJobsMain.config.isConfigurationSection("jobs.lumber.levels." + nextLevel))
                return;
            if ((Double.parseDouble(playerData.getPlayerData("lumber-exp")) + e.getExpAmount()) >= TridentJobsMain.config.getInt("jobs.lumber.levels." + nextLevel + ".xp"))
                levelUp(e.getPlayer(), TridentJobsMain.JobType.LUMBER, nextLevel);

        } else if (e.getJobType() == TridentJobsMain.JobType.HUNTER) {

            // The hunter's double-exp effect uses the current level's percentage. nextInt(100)
            // yields 0–99, so a value of 25 doubles about a quarter of gains and a value of 100
            // doubles all of them. Doubling happens before the level check, so it counts toward
            // the threshold.
            final int level = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "hunter");
            if (TridentJobsMain.config.isConfigurationSection("jobs.hunter.levels." + level + ".effects") &&
                    TridentJobsMain.config.getConfigurationSection("jobs.hunter.levels." + level + ".effects").getKeys(false).contains("double-exp")) {
                int randomPercantage = new Random().nextInt(100);
                if (randomPercantage < TridentJobsMain.config.getInt("jobs.hunter.levels." + level + ".effects.double-exp"))
                    e.setExpAmount(e.getExpAmount() * 2);
            }

            final int nextLevel = level + 1;

            if (!TridentJobsMain.config.isConfigurationSection("jobs.hunter.levels." + nextLevel))
                return;
            if ((Double.parseDouble(playerData.getPlayerData("hunter-exp")) + e.getExpAmount()) >= TridentJobsMain.config.getInt("jobs.hunter.levels." + nextLevel + ".xp"))
                levelUp(e.getPlayer(), TridentJobsMain.JobType.HUNTER, nextLevel);

        } else if (e.getJobType() == TridentJobsMain.JobType.FARMER) {

            final int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(e.getPlayer().getName(), "farmer") + 1;
            if (!TridentJobsMain.config.isConfigurationSection("jobs.farmer.levels." + nextLevel))
                return;
            if ((Double.parseDouble(playerData.getPlayerData("farmer-exp")) + e.getExpAmount()) >= TridentJobsMain.config.getInt("jobs.farmer.levels." + nextLevel + ".xp"))
                levelUp(e.getPlayer(), TridentJobsMain.JobType.FARMER, nextLevel);

        }


    }

    /**
     * Only notifies the player with a title, a sound and a debug line. Stored exp is not changed
     * here. The mastery name appears only when the "mastery" section has a key equal to the
     * current mastery level plus one; otherwise the title line is just the "&f" color code.
     */
    public void levelUp(Player player, TridentJobsMain.JobType jobType, int nextLevel) {

        int newMasteryLvl = TridentJobsMain.getPlayerManager().getMasteryLvl(player.getName()) + 1;
        String masteryStr = "";

        if (TridentJobsMain.config.getConfigurationSection("mastery").getKeys(false).contains(newMasteryLvl + "")) {
            masteryStr = "Yeni Ustalık: " + TridentJobsMain.config.getString("mastery." + newMasteryLvl + ".name");
            Utils.debug(player.getName() + " adlı oyuncu " + TridentJobsMain.config.getString("mastery." + newMasteryLvl + ".name") + " ustalığına ulaştı.");
        }

        switch (jobType) {

            case MINER:
                // The subtitle is the job's level-up message with %next-level% replaced by the new
                // level.
                player.sendTitle(Utils.addColors("&f" + masteryStr), Utils.addColors(Utils.getMessage("miner-levelup", false).replace("%next-level%", nextLevel + "")));
                break;
            case LUMBER:
                player.sendTitle(Utils.addColors("&f" + masteryStr), Utils.addColors(Utils.getMessage("lumber-levelup", false).replace("%next-level%", nextLevel + "")));
                break;
            case HUNTER:
                player.sendTitle(Utils.addColors("&f" + masteryStr), Utils.addColors(Utils.getMessage("hunter-levelup", false).replace("%next-level%", nextLevel + "")));
                break;
            case FARMER:
                player.sendTitle(Utils.addColors("&f" + masteryStr), Utils.addColors(Utils.getMessage("farmer-levelup", false).replace("%next-level%", nextLevel + "")));
                break;

        }

        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);

        Utils.debug(player.getName() + " adlı oyuncu " + jobType + " yetkinliğinde " + nextLevel + " seviyesine atladı!");


    }


}
