/*
 * Tracks job experience and derives levels from it, storing each job's exp as a decimal string
 * under a "<job>-exp" key in the synced per-player data. giveExp raises a cancellable event before
 * adding exp. calculateJobLvl turns stored exp into a level using the configured thresholds, and
 * the mastery methods compare the sum of the four job levels with the keys of the "mastery" config
 * section, read in config order.
 */
package tc.trident.tridentjobs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.tridentjobs.events.ExpGainEvent;
import tc.trident.tridentjobs.utils.Utils;

public class PlayerManager {

    /**
     * Locations are matched by Location equality in isPlayerBlock, and the whole list is scanned
     * on each lookup.
     */
    public List<Location> playerBlocks = new ArrayList<>();
    public List<String> deactiveJobs = new ArrayList<>();
    public PlayerManager(){
        // Read once when the manager is built, so later changes to the synced list are not seen by
        // this instance.
        deactiveJobs.addAll(TridentJobsMain.sync.getStringList("deactive-jobs"));
    }
    public boolean isPlayerBlock(Location location){
        return playerBlocks.contains(location);
    }


    /**
     * The event is raised before any data changes, so a cancelling listener leaves exp untouched
     * and no message or sound is sent.
     */
    @SuppressWarnings("deprecation")
    public void giveExp(String playerName, TridentJobsMain.JobType jobType, double exp){
        PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(playerName);
        ExpGainEvent expGainEvent = new ExpGainEvent(Bukkit.getPlayerExact(playerName),jobType,exp);
        Bukkit.getPluginManager().callEvent(expGainEvent);
        if(!expGainEvent.isCancelled()){
            Player player = Bukkit.getPlayerExact(playerName);
            // Seeding "0" lets the parse below work for a player who has never earned exp in this
            // job.
            if(!playerData.hasPlayerData(jobType.toString() + "-exp")){
                playerData.setPlayerData(jobType.toString() + "-exp", "0");
            }
            double newExp =Double.parseDouble(playerData.getPlayerData(jobType + "-exp")) + exp;
            playerData.setPlayerData(jobType + "-exp", "" + newExp);
            // The message shows the gained amount truncated to an int, so 2.9 exp reads as 2 while
            // 2.9 is stored.
            player.sendMessage(Utils.addColors(
                    Utils.getMessage(jobType + "-xp", true).replace("%exp%", "" + ((int) exp))));
           player.playSound(player.getLocation(),Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1f);
        }
    }

    public int calculateJobLvl(String playername ,String jobName){
        int lvl = 0;
        PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(playername);
        if(!playerData.hasPlayerData(jobName + "-exp")){
            playerData.setPlayerData(jobName + "-exp", "0");
        }

        // Levels must be listed with ascending xp, because the loop keeps the last level reached
        // and stops at the first threshold above the player's exp. With levels 1:100, 2:300 and
        // 3:600 and 350 exp, it returns 2. Below 100 exp it returns 0.
        for(String levelKey : TridentJobsMain.config.getConfigurationSection("jobs." + jobName + ".levels").getKeys(false)){
            if( TridentJobsMain.config.getInt("jobs."+jobName+".levels."+levelKey+".xp") <= Double.parseDouble(playerData.getPlayerData(jobName + "-exp"))){
                lvl = Integer.parseInt(levelKey);
            }else{
                break;
            }
        }
        return lvl;
    }

    public int nextMasteryRank(String playerName){
        int currentLvl = getMasteryLvl(playerName);

        // Returns the first key, in config order, above the summed level, or 0 if none is above
        // it. With keys 10, 20 and 40 and a sum of 25, it returns 40.
        for(String masteryLevel : TridentJobsMain.config.getConfigurationSection("mastery").getKeys(false)){
            if(Integer.parseInt(masteryLevel) > currentLvl){
                return Integer.parseInt(masteryLevel);
            }
        }
        return 0;

    }

    public int calculateMasteryRank(String playerName){

        String tempRankKey = "0";

        int currentLvl = getMasteryLvl(playerName);

        // Keeps the last key not above the level. With keys 10, 20 and 40, a sum of 25 gives rank
        // 20, and a sum under 10 leaves 0.
        for(String masteryLevel : TridentJobsMain.config.getConfigurationSection("mastery").getKeys(false)){
            if(Integer.parseInt(masteryLevel) <= currentLvl){
                tempRankKey = masteryLevel;
            }
        }
        return Integer.parseInt(tempRankKey);
    }

    public int getMasteryLvl(String playerName){
        return calculateJobLvl(playerName,"miner") + calculateJobLvl(playerName,"lumber") + calculateJobLvl(playerName,"farmer") + calculateJobLvl(playerName,"hunter");
    }
}
