/*
 * Shows the current quest of each of the four jobs side by side in one 3×9 menu. Miner, lumber,
 * hunter and farmer quests go to row 1 at columns 1, 3, 5 and 7. The constructor reads the
 * permission multipliers and star count once. init repeats the same steps for each job: it loads
 * the quest item from the quests file, titles it with the job name and stars, scales the amount
 * and reward shown in the lore, and then marks the quest ready with a click handler, or finished
 * with a plain icon. Clicking checks the inventory against the scaled count and hands completion
 * to the quest manager. The provider is rebuilt on every openMenu call.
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

import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.utils.Utils;
import tc.trident.tridentjobs.utils.YamlItem;

public class QuestMenu implements InventoryProvider {

    /**
     * Count of matched multiplier permissions; it only affects the stars appended to each quest
     * title.
     */
    int questLevel;
    /**
     * Defaults of 1 leave the configured amounts and rewards unchanged when no permission matches.
     */
    double reqMultiply = 1;
    double rewardMultiply = 1;

    public QuestMenu(String playerName) {
        this.questLevel = 0;
        // The last matching "jobs.<key>" permission sets the multipliers; every match adds a star level
        for (String multiplyKey : TridentJobsMain.quests.getConfigurationSection("multiply.required").getKeys(false)) {
            // Bukkit.getPlayerExact returns null for a player who is not online under this exact
            // name, so the player must be online when the menu is built.
            if (Bukkit.getPlayerExact(playerName).hasPermission("jobs." + multiplyKey)) {
                // Example: permissions for two keys both match, which gives questLevel 2, two
                // stars in each title, and the multipliers of whichever key is iterated second.
                reqMultiply = TridentJobsMain.quests.getDouble("multiply.required." + multiplyKey);
                rewardMultiply = TridentJobsMain.quests.getDouble("multiply.reward." + multiplyKey);
                questLevel++;
            }

        }
    }


    @Override
    public void init(Player player, InventoryContents contents) {
        // The quest item is read from "quests.miner.<current quest id>" in the quests file, with
        // the ID supplied by the quest manager.
        YamlItem item = new YamlItem("quests.miner." + TridentJobsMain.getQuestManager().getMinerQuest(), TridentJobsMain.quests);
        String jobName = "&3&lMadencilik Görevi ";
        // Same mapping as in every block: 0 adds nothing, 1–3 add that many stars, and 5 gives "5x
        // ✰".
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
        // The built title replaces any name configured for the quest item.
        item.setName(jobName);


        // The configured item amount holds the quest count, so 12 with reqMultiply 1.25 shows 15;
        // the reward is read from ".reward" and scaled by rewardMultiply in the same way.
        item.replaceLore("%amount%", "" + ((int) (item.getAmount() * reqMultiply)))
                .replaceLore("%exp%", "" + ((int) (TridentJobsMain.quests.getInt("quests.miner." + TridentJobsMain.getQuestManager().getMinerQuest() + ".reward") * rewardMultiply)));
        // The amount is set to 1 only after both replacements, because the %amount% text reads the
        // count from it.
        item.setAmount(1);
        // An incomplete quest gets a green "ready" status and a click handler; a completed one
        // gets a red "finished" status and no handler.
        if (!TridentJobsMain.getQuestManager().isCompleted(player.getName(), TridentJobsMain.JobType.MINER)) {
            item.replaceLore("%status%", "&aHazır");
            contents.set(1, 1, ClickableItem.of(item.complete(), e -> {
                // The miner quest ID is fetched again when clicked, so the check uses whatever
                // quest is current then, not necessarily the one shown when the menu opened.
                String questID = TridentJobsMain.getQuestManager().getMinerQuest();
                // Material.valueOf throws IllegalArgumentException when ".type" is not a Material
                // constant name.
                ItemStack itemStack = new ItemStack(Material.valueOf(TridentJobsMain.quests.getString("quests.miner." + questID + ".type")));
                // The needed count is ".amount" × reqMultiply truncated to int, and holding
                // exactly that many passes: 15 needed with 15 held succeeds.
                if (Utils.itemCountInInventory(player.getInventory(), itemStack) >= ((int) (TridentJobsMain.quests.getInt("quests.miner." + questID + ".amount") * reqMultiply))) {
                    // The quest is completed before the inventory is closed, so the next opening
                    // shows the finished status.
                    TridentJobsMain.getQuestManager().completeQuest(player.getName(), TridentJobsMain.JobType.MINER);
                    player.closeInventory();
                } else {
                    // With too few items, the menu stays open and a message and refusal sound are
                    // played.
                    player.sendMessage(Utils.addColors(Utils.getMessage("not-enough-item", true)));
                    player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                }
            }));
        } else {
            item.replaceLore("%status%", "&cBitirilmiş");
            // A finished quest uses ClickableItem.empty, so clicking it does nothing.
            contents.set(1, 1, ClickableItem.empty(item.complete()));
        }


        // The item and jobName variables are reused, and the miner steps are repeated for lumber
        // at column 3.
        item = new YamlItem("quests.lumber." + TridentJobsMain.getQuestManager().getLumberQuest(), TridentJobsMain.quests);
        jobName = "&6&lOdunculuk Görevi ";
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
        item.setName(jobName);

        // The lumber reward is looked up under "quests.lumber.<id>.reward"; it is 0 if the key is
        // missing, which shows as 0 exp.
        item.replaceLore("%amount%", "" + ((int) (item.getAmount() * reqMultiply)))
                .replaceLore("%exp%", "" + ((int) (TridentJobsMain.quests.getInt("quests.lumber." + TridentJobsMain.getQuestManager().getLumberQuest() + ".reward") * rewardMultiply)));
        item.setAmount(1);
        if (!TridentJobsMain.getQuestManager().isCompleted(player.getName(), TridentJobsMain.JobType.LUMBER)) {
            item.replaceLore("%status%", "&aHazır");
            contents.set(1, 3, ClickableItem.of(item.complete(), e -> {
                String questID = TridentJobsMain.getQuestManager().getLumberQuest();
                ItemStack itemStack = new ItemStack(Material.valueOf(TridentJobsMain.quests.getString("quests.lumber." + questID + ".type")));
                // The same truncated threshold as the displayed %amount% is used, provided the
                // item amount and ".amount" match in the quests file.
                if (Utils.itemCountInInventory(player.getInventory(), itemStack) >= ((int) (TridentJobsMain.quests.getInt("quests.lumber." + questID + ".amount") * reqMultiply))) {
                    TridentJobsMain.getQuestManager().completeQuest(player.getName(), TridentJobsMain.JobType.LUMBER);
                    player.closeInventory();
                } else {
                    player.sendMessage(Utils.addColors(Utils.getMessage("not-enough-item", true)));
                    player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                }
            }));
        } else {
            item.replaceLore("%status%", "&cBitirilmiş");
            contents.set(1, 3, ClickableItem.empty(item.complete()));
        }


        // The same steps again for the hunter quest, placed at column 5.
        item = new YamlItem("quests.hunter." + TridentJobsMain.getQuestManager().getHunterQuest(), TridentJobsMain.quests);
        jobName = "&4&lMaceracı Görevi ";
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
        item.setName(jobName);
        item.replaceLore("%amount%", "" + ((int) (item.getAmount() * reqMultiply)))
                .replaceLore("%exp%", "" + ((int) (TridentJobsMain.quests.getInt("quests.hunter." + TridentJobsMain.getQuestManager().getHunterQuest() + ".reward") * rewardMultiply)));
        item.setAmount(1);
        if (!TridentJobsMain.getQuestManager().isCompleted(player.getName(), TridentJobsMain.JobType.HUNTER)) {
            item.replaceLore("%status%", "&aHazır");
            // Column 5 of the middle row; the hunter handler re-reads getHunterQuest at click
            // time.
            contents.set(1, 5, ClickableItem.of(item.complete(), e -> {
                String questID = TridentJobsMain.getQuestManager().getHunterQuest();
                ItemStack itemStack = new ItemStack(Material.valueOf(TridentJobsMain.quests.getString("quests.hunter." + questID + ".type")));
                if (Utils.itemCountInInventory(player.getInventory(), itemStack) >= ((int) (TridentJobsMain.quests.getInt("quests.hunter." + questID + ".amount") * reqMultiply))) {
                    TridentJobsMain.getQuestManager().completeQuest(player.getName(), TridentJobsMain.JobType.HUNTER);
                    player.closeInventory();
                } else {
                    player.sendMessage(Utils.addColors(Utils.getMessage("not-enough-item", true)));
                    player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                }
            }));
        } else {
            item.replaceLore("%status%", "&cBitirilmiş");
            contents.set(1, 5, ClickableItem.empty(item.complete()));
        }

        // The last block, for the farmer quest at column 7, ends the four-slot row.
        item = new YamlItem("quests.farmer." + TridentJobsMain.getQuestManager().getFarmerQuest(), TridentJobsMain.quests);
        jobName = "&2&lÇiftçilik Görevi ";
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
        item.setName(jobName);
        item.replaceLore("%amount%", "" + ((int) (item.getAmount() * reqMultiply)))
                .replaceLore("%exp%", "" + ((int) (TridentJobsMain.quests.getInt("quests.farmer." + TridentJobsMain.getQuestManager().getFarmerQuest() + ".reward") * rewardMultiply)));
        item.setAmount(1);
        if (!TridentJobsMain.getQuestManager().isCompleted(player.getName(), TridentJobsMain.JobType.FARMER)) {
            item.replaceLore("%status%", "&aHazır");
            contents.set(1, 7, ClickableItem.of(item.complete(), e -> {
                String questID = TridentJobsMain.getQuestManager().getFarmerQuest();
                ItemStack itemStack = new ItemStack(Material.valueOf(TridentJobsMain.quests.getString("quests.farmer." + questID + ".type")));
                // Both the type and the count come from the farmer quest current at click time.
                if (Utils.itemCountInInventory(player.getInventory(), itemStack) >= ((int) (TridentJobsMain.quests.getInt("quests.farmer." + questID + ".amount") * reqMultiply))) {
                    TridentJobsMain.getQuestManager().completeQuest(player.getName(), TridentJobsMain.JobType.FARMER);
                    player.closeInventory();
                } else {
                    player.sendMessage(Utils.addColors(Utils.getMessage("not-enough-item", true)));
                    player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO, 1.0f, 1.0f);
                }
            }));
        } else {
            item.replaceLore("%status%", "&cBitirilmiş");
            contents.set(1, 7, ClickableItem.empty(item.complete()));
        }

    }

    /**
     * update does nothing; changes appear only when the menu is reopened.
     */
    @Override
    public void update(Player player, InventoryContents contents) {
    }

    /**
     * The entry point; the constructor needs the player online because it looks them up by name.
     */
    public static void openMenu(Player player) {
        SmartInventory INVENTORY = SmartInventory.builder()
                .id("jobs-quests")
                .provider(new QuestMenu(player.getName()))
                .size(3, 9)
                .title(ChatColor.BLACK + "Görevler")
                .build();
        INVENTORY.open(player);
    }
}
