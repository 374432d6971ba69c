/*
 * Handles the repair command: a player with the repair permission has their main-hand item passed
 * to the shared repair manager, and a player without it gets a message and a refusal sound.
 */
package tc.trident.tridentjobs.repair;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.utils.Utils;

public class RepairCommands implements CommandExecutor {
    @Override
    public boolean onCommand(@NotNull CommandSender s, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Senders that are not players, such as the console, get no reply at all.
        if(s instanceof Player){
            Player player = ((Player)s).getPlayer();
            if(!TridentJobsMain.getRepairManager().hasRepairPermission(player)){
                player.sendMessage(Utils.addColors(Utils.getMessage("no-repair-perm",true)));
                player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO,1,1);
                return true;
            }
            TridentJobsMain.getRepairManager().useRepair(player,player.getInventory().getItemInMainHand());
        }
        // Returning true on every path stops Bukkit from showing the command's usage text.
        return true;
    }
}
