/*
 * Lists mastery ranks from the config "mastery" section in a grid and lets the player claim those
 * they have unlocked. Each key is a numeric level, compared both with the player's mastery level
 * and with the "last-prize" value stored in synced player data. A level at or below last-prize
 * shows as claimed, an unlocked higher one is clickable, and the rest are locked. Claiming stores
 * the key as last-prize, adds a group through the console "lp" command, announces the rank, runs
 * the configured prize commands and closes the menu.
 */
package tc.trident.tridentjobs.menus;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.utils.Utils;
import tc.trident.tridentjobs.utils.YamlItem;

public class RanksMenu implements InventoryProvider {

    String playerName;
    PlayerData playerData;
    int masteryLevel;

    public RanksMenu(String playerName) {
        this.playerName = playerName;
        this.masteryLevel = TridentJobsMain.getPlayerManager().getMasteryLvl(playerName);
        this.playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(playerName);
    }

    @Override
    public void init(Player player, InventoryContents contents) {
        int col = 1;
        int row = 1;

        // The mastery level is read again here, so the statuses reflect the level when the
        // contents are built.
        int currentMasteryLevel = TridentJobsMain.getPlayerManager().getMasteryLvl(playerName);
        YamlItem masteryInfo = new YamlItem("info-mastery");
        List<String> newLore = new ArrayList<>();
        // Each lore line of the info item goes through PlaceholderAPI for this player before it is
        // shown at the top centre slot.
        masteryInfo.getLore().forEach(str -> newLore.add(PlaceholderAPI.setPlaceholders(player, str)));
        masteryInfo.setLore(newLore);
        contents.set(0, 4, ClickableItem.empty(masteryInfo.complete()));

        // Keys must be integer strings, because Integer.parseInt throws NumberFormatException
        // otherwise; slots follow the section's key order.
        for (String masteryKey : TridentJobsMain.config.getConfigurationSection("mastery").getKeys(false)) {
            YamlItem item = new YamlItem("mastery." + masteryKey);
            if (currentMasteryLevel >= Integer.parseInt(masteryKey)) {
                // last-prize holds the highest level claimed, so with last-prize 3, levels 1–3
                // show as claimed; claiming 5 while 4 is open also marks 4 as claimed.
                if (playerData.getPlayerData("last-prize") != null && Integer.parseInt(playerData.getPlayerData("last-prize")) >= Integer.parseInt(masteryKey)) {
                    item.replaceLore("%status%", "&cAlındı");
                    contents.set(row, col, ClickableItem.empty(item.complete()));
                } else {
                    item.replaceLore("%status%", "&aAlınabilir");
                    contents.set(row, col, ClickableItem.of(item.complete(), e -> {
                        // last-prize is written before the commands run, so the rank counts as
                        // claimed even if a later command fails.
                        playerData.setPlayerData("last-prize", masteryKey);
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + playerName + " parent add mastery-" + TridentJobsMain.config.getString("mastery." + masteryKey + ".rank") + " server=survival");
                        player.sendMessage(Utils.addColors(Utils.getMessage("mastery-levelup", true).replace("%mastery_rank%", TridentJobsMain.config.getString("mastery." + masteryKey + ".name"))));
                        player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                        for (String cmd : TridentJobsMain.config.getStringList("mastery." + masteryKey + ".prizes")) {
                            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", playerName));
                        }
                        player.closeInventory();
                    }));
                }

            } else {
                item.replaceLore("%status%", "&4Kilitli");
                contents.set(row, col, ClickableItem.empty(item.complete()));
            }

            // Slots 1..7 of each row are used
            ++col;
            // col moves through 1–7, and reaching 8 wraps to column 1 of the next row, so the 8th
            // key lands at row 2, column 1.
            if (col % 9 == 8) {
                ++row;
                col = 1;
            }

        }
    }

    @Override
    public void update(Player player, InventoryContents contents) {
    }


}
