/*
 * Builds a 3×9 chest menu for one job, showing that job's info, the player's level and experience,
 * and the job's current quest. The constructor checks the player's permissions once to fix the
 * requirement and reward multipliers and a star count. init then uses those values to scale the
 * quest numbers shown in the lore and the item count checked on click. Clicking a ready quest
 * counts matching items in the player's inventory and passes completion to the quest manager when
 * enough are held. openMenu makes a new provider for each opening, so the multipliers follow the
 * permissions held at open time.
 */
package tc.trident.tridentjobs.menus;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.utils.Utils;
import tc.trident.tridentjobs.utils.YamlItem;

public class JobMasterMenu implements InventoryProvider {

    String playerName;
    /**
     * Number of matching multiplier permissions; init turns it into the star suffix of the quest
     * title.
     */
    int questLevel;
    /**
     * Both multipliers default to 1, so a player with no matching permission sees and needs the
     * raw configured values.
     */
    double reqMultiply = 1;
    double rewardMultiply = 1;
    PlayerData playerData;
    TridentJobsMain.JobType jobType;

    public JobMasterMenu(String playerName, TridentJobsMain.JobType jobType) {
        this.playerName = playerName;
        this.jobType = jobType;
        this.playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(playerName);
        this.questLevel = 0;
        // The last matching "jobs.<key>" permission sets the multipliers; every match adds a star level
        for (String multiplyKey : TridentJobsMain.quests.getConfigurationSection("multiply.required").getKeys(false)) {
            // The player must be online under this exact name, because Bukkit.getPlayerExact
            // returns null otherwise.
            if (Bukkit.getPlayerExact(playerName).hasPermission("jobs." + multiplyKey)) {
                // Example: with required 1.5 and reward 2.0, a quest asking for 10 items and
                // giving 40 exp becomes 15 items and 80 exp.
                reqMultiply = TridentJobsMain.quests.getDouble("multiply.required." + multiplyKey);
                rewardMultiply = TridentJobsMain.quests.getDouble("multiply.reward." + multiplyKey);
                questLevel++;
            }

        }
    }

    @Override
    public void init(Player player, InventoryContents contents) {
        // All three icons sit in the middle row, at columns 2, 4 and 6.
        contents.set(1, 2, ClickableItem.empty(new YamlItem("trainer-menu.info-" + jobType.toString()).complete()));

        String exp;
        // Experience is stored as a string under "<job>-exp" in the synced player data; a player
        // without that key is shown "0".
        if (TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName()).hasPlayerData(jobType.toString() + "-exp")) {
            exp = TridentSync.getInstance().getPlayerManager().getPlayerData(player.getName()).getPlayerData(jobType.toString() + "-exp");
        } else {
            exp = "0";
        }

        String nextLevelExp;
        int nextLevel = TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(), jobType.toString()) + 1;
        // No config section for the next level means the player is already at the top level, so
        // "----" is shown instead of an xp target.
        if (!TridentJobsMain.config.isConfigurationSection("jobs." + jobType.toString() + ".levels." + nextLevel)) {
            nextLevelExp = "----";
        } else {
            nextLevelExp = TridentJobsMain.config.getString("jobs." + jobType.toString() + ".levels." + nextLevel + ".xp");
        }

        String level = String.valueOf(TridentJobsMain.getPlayerManager().calculateJobLvl(player.getName(), jobType.toString()));
        YamlItem expItem = new YamlItem("trainer-menu." + jobType.toString());
        expItem.replaceLore("%level%", level)
            .replaceLore("%exp%", exp)
            .replaceLore("%next-level-exp%", nextLevelExp);
        contents.set(1, 4, ClickableItem.empty(expItem.complete()));

        String quest;
        // default falls into FARMER, so any job type not listed shows the farmer quest.
        switch (jobType) {
            case MINER:
                quest = TridentJobsMain.getQuestManager().getMinerQuest();
                break;
            case LUMBER:
                quest = TridentJobsMain.getQuestManager().getLumberQuest();
                break;
            case HUNTER:
                quest = TridentJobsMain.getQuestManager().getHunterQuest();
                break;
            default:
            case FARMER:
                quest = TridentJobsMain.getQuestManager().getFarmerQuest();
                break;
        }
        YamlItem questItem = new YamlItem("quests." + jobType.toString() + "." + quest, TridentJobsMain.quests);
        String jobName = jobType.getName() + " Görevi ";
        // Star suffix: nothing for 0, one to three stars for 1–3, and a count such as "4x ✰" from
        // 4 upward.
        switch (questLevel) {
            case 0:
                break;
            case 1:
                jobName += "✰";
                break;
            case 2:
                jobName += "✰✰";
                break;
            case 3:
                jobName += "✰✰✰";
                break;
            default:
                jobName += questLevel + "x ✰";
                break;
        }
        questItem.setName(jobName);
        // The item's configured amount is the quest's item count; it is scaled and then truncated
        // by the int cast, so 7 × 1.5 = 10.5 shows as 10.
        questItem.replaceLore("%amount%", "" + ((int) (questItem.getAmount() * reqMultiply)))
                .replaceLore("%exp%", "" + ((int) (TridentJobsMain.quests.getInt("quests." + jobType.toString() + "." + quest + ".reward") * rewardMultiply)));
        // This must come after the %amount% replacement, which reads the count from the item
        // amount; the icon itself then shows a single item.
        questItem.setAmount(1);
        if (!TridentJobsMain.getQuestManager().isCompleted(player.getName(), jobType)) {
            questItem.replaceLore("%status%", "&aHazır");
            contents.set(1, 6, ClickableItem.of(questItem.complete(), e -> {
                // At click time the quest ID and the ".amount" key are read again, and the same
                // multiplier and truncation are applied to give the count that is checked.
                String questID = TridentJobsMain.getQuestManager().getQuestID(jobType);
                // Material.valueOf throws IllegalArgumentException if the quest's ".type" is not
                // an exact Material constant name.
                ItemStack itemStack = new ItemStack(Material.valueOf(TridentJobsMain.quests.getString("quests." + jobType.toString() + "." + questID + ".type")));
                int amount = (int) (TridentJobsMain.quests.getInt("quests." + jobType.toString() + "." + questID + ".amount") * reqMultiply);
                if (Utils.itemCountInInventory(player.getInventory(), itemStack) >= amount) {
                    TridentJobsMain.getQuestManager().completeQuest(player.getName(), jobType);
                    player.closeInventory();
                } else {
                    // On failure the menu stays open and only the message and the refusal sound
                    // are played.
                    player.sendMessage(Utils.addColors(Utils.getMessage("not-enough-item", true)));
                    player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                }
            }));
        } else {
            questItem.replaceLore("%status%", "&cBitirilmiş");
            contents.set(1, 6, ClickableItem.empty(questItem.complete()));
        }


    }

    /**
     * update is empty, so the menu does not change after init; it has to be reopened to show a new
     * status.
     */
    @Override
    public void update(Player player, InventoryContents contents) {
    }


    public static void openMenu(Player player, TridentJobsMain.JobType jobType) {
        SmartInventory INVENTORY = SmartInventory.builder()
                .id("jobs-trainer")
                .provider(new JobMasterMenu(player.getName(), jobType))
                .size(3, 9)
                .title(ChatColor.BLACK + "Usta")
                .build();
        INVENTORY.open(player);
    }
}
