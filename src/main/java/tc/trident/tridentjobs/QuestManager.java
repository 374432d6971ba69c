/*
 * Chooses one daily quest per job and keeps each choice as a shared TridentSync global variable
 * named "<job>-quest", which holds the quest's index as a string. The constructor fills only
 * missing choices, and prepareQuests rerolls all four. completeQuest reads the current choice
 * through getQuestID, takes the required items, adds a quest point, stamps today's day under
 * "last-<job>-quest" and grants exp through the player manager. isCompleted compares that stamp
 * with today, which limits a player to one completion per job per day.
 */
package tc.trident.tridentjobs;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.tridentjobs.utils.Utils;

public class QuestManager {

    public QuestManager(){
        // Existing choices are kept, so building the manager again does not reroll quests that are
        // already set.
        if(TridentSync.getInstance().getGlobalVariable("miner-quest") == null){
            TridentSync.getInstance().setGlobalVariable("miner-quest", getRandomJobQuest("miner"));
        }
        if(TridentSync.getInstance().getGlobalVariable("lumber-quest") == null){
            TridentSync.getInstance().setGlobalVariable("lumber-quest", getRandomJobQuest("lumber"));
        }
        if(TridentSync.getInstance().getGlobalVariable("hunter-quest") == null){
            TridentSync.getInstance().setGlobalVariable("hunter-quest", getRandomJobQuest("hunter"));
        }
        if(TridentSync.getInstance().getGlobalVariable("farmer-quest") == null){
            TridentSync.getInstance().setGlobalVariable("farmer-quest", getRandomJobQuest("farmer"));
        }
    }

    public void prepareQuests(){

        TridentSync.getInstance().setGlobalVariable("miner-quest", getRandomJobQuest("miner"));
        TridentSync.getInstance().setGlobalVariable("lumber-quest", getRandomJobQuest("lumber"));
        TridentSync.getInstance().setGlobalVariable("hunter-quest", getRandomJobQuest("hunter"));
        TridentSync.getInstance().setGlobalVariable("farmer-quest", getRandomJobQuest("farmer"));

    }

    public String getRandomJobQuest(String jobKey){

        // The index is drawn from 0 to size-1 and later used directly as a key, so the quest keys
        // under each job must be 0, 1, 2 and so on. An empty section makes nextInt throw
        // IllegalArgumentException.
        int size =  TridentJobsMain.quests.getConfigurationSection("quests."+jobKey).getKeys(false).size();
        Random random = new Random();
        int id = random.nextInt(size);
        return id + "";
    }


    public void completeQuest(String playerName,TridentJobsMain.JobType jobType){
        Player player = Bukkit.getPlayerExact(playerName);

        String questID = getQuestID(jobType);
        int questLevel = 0;
        double reqMultiply = 1d;
        double rewardMultiply = 1d;
        // For each multiplier key whose "jobs.<key>" permission the player holds, both factors are
        // overwritten. The last matching key in config order wins, not the largest factor.
        for(String multiplyKey :TridentJobsMain.quests.getConfigurationSection("multiply.required").getKeys(false)){
            if(Bukkit.getPlayerExact(playerName).hasPermission("jobs." + multiplyKey)){
                reqMultiply  = TridentJobsMain.quests.getDouble("multiply.required." + multiplyKey);
                rewardMultiply  = TridentJobsMain.quests.getDouble("multiply.reward." + multiplyKey);
                questLevel++;
            }
        }
        player.playSound(player.getLocation(),Sound.ENTITY_PLAYER_LEVELUP,1f,1f);
        player.sendMessage(Utils.addColors(Utils.getMessage("job-quest-complete",true).replace( "%job-name%", jobType.getName())));
        Utils.debug(playerName + " adlı oyuncu " + jobType.toString() + " mesleğinin " + questID + " görevini tamamladı!");
        // Items are removed before points and exp are granted. The required amount is scaled and
        // then truncated: 64 items at 1.5 gives 96, and 10 items at 1.25 gives 12. The type string
        // must exactly match a Material constant name, or valueOf throws.
        Utils.removeItems(player.getInventory(),new ItemStack(Material.valueOf(TridentJobsMain.quests.getString("quests."+jobType.toString()+"."+questID+".type"))),
                (int) (TridentJobsMain.quests.getInt("quests."+jobType.toString()+"."+questID+".amount") * reqMultiply));
        addQuestPoint(playerName,jobType);
        // isCompleted checks this day stamp, so each job's quest counts as done until getToday
        // returns a different value.
        TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName()).setPlayerData("last-" + jobType.toString() + "-quest",  "" + TridentJobsMain.getTimeManager().getToday() );
        // The reward goes through giveExp, so its event can still cancel the exp after the items
        // and the point have already been taken.
        TridentJobsMain.getPlayerManager().giveExp(playerName,jobType,TridentJobsMain.quests.getInt("quests."+jobType.toString()+"."+questID+".reward") * rewardMultiply);
    }

    /**
     * A missing stamp means the quest was never completed; otherwise it counts as completed only
     * while getToday equals the stored day.
     */
    public boolean isCompleted(String playerName, TridentJobsMain.JobType jobType){
        if(TridentSync.getInstance().getPlayerManager().getPlayerData(playerName).getPlayerData("last-" + jobType.toString() + "-quest") == null)
            return false;
        return TridentJobsMain.getTimeManager().getToday() == Integer.parseInt(TridentSync.getInstance().getPlayerManager().getPlayerData(playerName).getPlayerData("last-" + jobType.toString() + "-quest"));
    }

    public void addQuestPoint(String playerName, TridentJobsMain.JobType jobType){
        PlayerData data = TridentSync.getInstance().getPlayerManager().getPlayerData(playerName);
        // The per-job counter starts at 1 on the first completion; after that it is parsed and
        // incremented.
        if(!data.hasPlayerData("quest-" + jobType.toString() + "-points")){
            data.setPlayerData("quest-" + jobType.toString() + "-points", "1");
        }else{
            data.setPlayerData("quest-" + jobType.toString() + "-points", "" + (Integer.parseInt(data.getPlayerData("quest-" + jobType.toString() + "-points")) + 1));
        }
        Utils.debug(playerName + " adlı oyuncunun görev puanı: " + getTotalQuestPoints(playerName));
    }

    public int getTotalQuestPoints(String playerName){
        PlayerData data = TridentSync.getInstance().getPlayerManager().getPlayerData(playerName);

        int tot = 0;
        // Adds the counters of every JobType and skips jobs that have no counter yet.
        for(TridentJobsMain.JobType jobType : TridentJobsMain.JobType.values()){
            if(data.hasPlayerData("quest-" + jobType.toString() + "-points") ){
                tot+= Integer.parseInt(data.getPlayerData("quest-" + jobType.toString() + "-points"));
            }
        }
        return tot;
    }

    public String getFarmerQuest(){
        // Falls back to quest "0" when the shared variable is unset; the three getters below
        // follow the same rule.
        if(TridentSync.getInstance().getGlobalVariable("farmer-quest") == null)
            return "0";
        return TridentSync.getInstance().getGlobalVariable("farmer-quest");
    }

    public String getHunterQuest(){
        if(TridentSync.getInstance().getGlobalVariable("hunter-quest") == null)
            return "0";
        return TridentSync.getInstance().getGlobalVariable("hunter-quest");
    }

    public String getLumberQuest(){
        if(TridentSync.getInstance().getGlobalVariable("lumber-quest") == null)
            return "0";
        return TridentSync.getInstance().getGlobalVariable("lumber-quest");
    }

    public String getMinerQuest(){
        if(TridentSync.getInstance().getGlobalVariable("miner-quest") == null)
            return "0";
        return TridentSync.getInstance().getGlobalVariable("miner-quest");
    }

    public String getQuestID(TridentJobsMain.JobType jobType){
        switch (jobType){
            case MINER:
                return getMinerQuest();
            case LUMBER:
                return getLumberQuest();
            case HUNTER:
                return getHunterQuest();
            // The default branch serves FARMER and any other JobType.
            default:
                return getFarmerQuest();
        }
    }

}
