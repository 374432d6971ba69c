/*
 * Opens the mastery menus for players. With no arguments it opens a 3-row, 9-column SmartInventory
 * backed by RanksMenu for the sender, and with a single job name it opens JobMasterMenu for that
 * job. Console senders and other argument counts get no response.
 */
package tc.trident.tridentjobs.cmds;

import fr.minuskube.inv.SmartInventory;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.menus.JobMasterMenu;
import tc.trident.tridentjobs.menus.RanksMenu;

public class MasteryCommands implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player) {
            Player player = ((Player) sender).getPlayer();
            if (args.length == 0){
                // A new inventory is built on every call, tied to this player's name.
                SmartInventory INVENTORY = SmartInventory.builder()
                        .id("ustalık")
                        .provider(new RanksMenu(player.getName()))
                        .size(3, 9) // Set the size of the inventory.
                        .title(ChatColor.BLACK + "Ustalık") // Set the title.
                        .build();
                INVENTORY.open(player);
            }else{
                if (args.length == 1){
                    // Job names are matched exactly and case-sensitively, unlike in the admin
                    // command. An unmatched name opens nothing.
                    switch (args[0]) {
                        case "miner" -> JobMasterMenu.openMenu(player, TridentJobsMain.JobType.MINER);
                        case "lumber" -> JobMasterMenu.openMenu(player, TridentJobsMain.JobType.LUMBER);
                        case "hunter" -> JobMasterMenu.openMenu(player, TridentJobsMain.JobType.HUNTER);
                        case "farmer" -> JobMasterMenu.openMenu(player, TridentJobsMain.JobType.FARMER);
                    }
                }
            }

        }
        return true;
    }
}
