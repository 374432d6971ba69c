/*
 * Supplies PlaceholderAPI values under the "jobs" prefix, matching each identifier
 * case-insensitively in a chain of checks. Levels and mastery rank come from the plugin's player
 * manager, and raw experience comes from the synced player data. Next-level thresholds, mastery
 * names and boost values are read from the plugin config, and quest points come from the quest
 * manager. Unknown identifiers and requests with no player return null.
 */
package tc.trident.tridentjobs.utils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.sync.TridentSync;
import tc.trident.tridentjobs.TridentJobsMain;

public class JobPlaceholders extends PlaceholderExpansion {
    @Override
    @NotNull
    public String getIdentifier() {
        return "jobs";
    }

    @Override
    @NotNull
    public String getAuthor() {
        return "trident";
    }

    @Override
    @NotNull
    public String getVersion() {
        return "1.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        // Every lookup below goes through the player's name, so a null player cannot be resolved.
        if (player == null) {
            return null;
        }
        if(identifier.equalsIgnoreCase("mastery_rank")){
            int rankID = TridentJobsMain.getPlayerManager().calculateMasteryRank(player.getName());
            // Rank 0 shows a dash instead of a config lookup. Any other rank reads its display
            // name from mastery.<rank>.name, for example mastery.3.name.
            if(rankID == 0) return "----";
            return TridentJobsMain.config.getString("mastery." + rankID + ".name");
        }
        if(identifier.equalsIgnoreCase("miner_level")){
            return TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"miner") + "";
        }
        if(identifier.equalsIgnoreCase("lumber_level")){
            return TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"lumber") + "";
        }
        if(identifier.equalsIgnoreCase("hunter_level")){
            return TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"hunter") + "";
        }
        if(identifier.equalsIgnoreCase("farmer_level")){
            return TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"farmer") + "";
        }
        if(identifier.equalsIgnoreCase("mastery_level")){
            return TridentJobsMain.getPlayerManager().getMasteryLvl(player.getName()) + "";
        }

        if(identifier.equalsIgnoreCase("miner_exp")) {
            // Experience values are returned as the stored strings, with no number formatting.
            return TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName()).getPlayerData("miner-exp");
        }

        if(identifier.equalsIgnoreCase("lumber_exp")) {
            return TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName()).getPlayerData("lumber-exp");
        }

        if(identifier.equalsIgnoreCase("hunter_exp")) {
            return TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName()).getPlayerData("hunter-exp");
        }

        if(identifier.equalsIgnoreCase("farmer_exp")) {
            return TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName()).getPlayerData("farmer-exp");
        }

        if(identifier.equalsIgnoreCase("mastery_next_level")){
            int nextRank = TridentJobsMain.getPlayerManager().nextMasteryRank(player.getName());
            // A next rank of 0 is shown as a dash rather than a number.
            if(nextRank == 0){
                return "----";
            }
            return nextRank + "";
        }
        if(identifier.equalsIgnoreCase("miner_next_exp")){
            // The next level is the current level plus one. If jobs.miner.levels.<next> is not a
            // section, a dash is shown, for example when the level is 10 and the config stops at
            // 10. Otherwise that level's xp value is returned. The lumber, hunter and farmer
            // branches repeat this under their own job key.
            int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"miner") + 1;
            if(!TridentJobsMain.config.isConfigurationSection("jobs.miner.levels." + nextLevel)){
                return "----";
            }
            else {
                return TridentJobsMain.config.getString("jobs.miner.levels." + nextLevel + ".xp");
            }
        }
        if(identifier.equalsIgnoreCase("lumber_next_exp")){
            int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"lumber") + 1;
            if(!TridentJobsMain.config.isConfigurationSection("jobs.lumber.levels." + nextLevel)){
                return "----";
            }
            else {
                return TridentJobsMain.config.getString("jobs.lumber.levels." + nextLevel + ".xp");
            }
        }
        if(identifier.equalsIgnoreCase("hunter_next_exp")){
            int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"hunter") + 1;
            if(!TridentJobsMain.config.isConfigurationSection("jobs.hunter.levels." + nextLevel)){
                return "----";
            }
            else {
                return TridentJobsMain.config.getString("jobs.hunter.levels." + nextLevel + ".xp");
            }
        }
        if(identifier.equalsIgnoreCase("farmer_next_exp")){
            int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(),"farmer") + 1;
            if(!TridentJobsMain.config.isConfigurationSection("jobs.farmer.levels." + nextLevel)){
                return "----";
            }
            else {
                return TridentJobsMain.config.getString("jobs.farmer.levels." + nextLevel + ".xp");
            }
        }
        if(identifier.equalsIgnoreCase("boost")){
            // Starts at 100 percent, and the cookie boost is added on top. Among the other boosts,
            // only the last permitted key in iteration order counts, not their sum. For example, a
            // cookie boost of 10 plus a permitted boost of 25 gives 135.
            int expGainPercantage = 100;
            if(player.hasPermission("jobs.boosts.cookie")){
                expGainPercantage += TridentJobsMain.config.getInt("boosts.cookie.value");
            }
            int vipBoost = 0;
            // The config must contain a "boosts" section for this loop to have keys to read.
            for (String boostID : TridentJobsMain.config.getConfigurationSection("boosts").getKeys(false)) {
                if(!boostID.equals("cookie") && player.hasPermission("jobs.boosts." + boostID)){
                    vipBoost = TridentJobsMain.config.getInt("boosts." + boostID + ".value");
                }
            }
            expGainPercantage += vipBoost;
            // A total of exactly 100 means no boost applies. It shows three dashes, unlike the
            // four used by the other branches.
            if(expGainPercantage == 100){
                return "---";
            }
            return expGainPercantage + "";
        }
        if(identifier.equalsIgnoreCase("quest_amount")){
            // Quest points are summed by the quest manager and returned as text.
            return TridentJobsMain.getQuestManager().getTotalQuestPoints(player.getName()) + "";
        }
        return null;
    }
}
