/*
 * Lists a player's active job exp boosts in chat. The output starts from the "boosts" list in the
 * messages file, then adds a cookie boost line showing its remaining time and at most one
 * permanent, permission-based boost from the "boosts" config section.
 */
package tc.trident.tridentjobs.cmds;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.utils.Utils;

public class BoostCommand implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        // Non-player senders get no output.
        if(sender instanceof Player){
            Player player = ((Player) sender).getPlayer();
            sendBoostMessage(player);
        }
        return true;
    }

    public static void sendBoostMessage(Player player){
        List<String> boostsMessage = TridentJobsMain.messages.getStringList("boosts");
        if(player.hasPermission("jobs.boosts.cookie")){
            String boostText = TridentJobsMain.config.getString("boosts.cookie.name") + " &8- &f" + TridentJobsMain.config.getInt("boosts.cookie.value") + "% &8- &f";
            // The remaining time is taken from a PlaceholderAPI placeholder for the cookie
            // permission's expiry.
            String placeholderStr = "%luckperms_expiry_time_jobs.boosts.cookie%";
            placeholderStr = PlaceholderAPI.setPlaceholders(player,placeholderStr);
            // Units are renamed in this order so that letters added by one replace are not changed
            // by the next: "1h 5m 3s" becomes "1sa 5dk 3sn".
            placeholderStr = placeholderStr.replace("s","sn");
            placeholderStr = placeholderStr.replace("h","sa");
            placeholderStr = placeholderStr.replace("m","dk");
            boostText = boostText.concat(placeholderStr);
            boostsMessage.add(boostText);
        }
        String vipBoost = null;
        for(String boostID :   TridentJobsMain.config.getConfigurationSection("boosts").getKeys(false)){
            // Each matching non-cookie boost overwrites the previous one, so only the last one
            // held, in config order, is shown.
            if(!boostID.equals("cookie") && player.hasPermission("jobs.boosts."+boostID)){
                vipBoost =  TridentJobsMain.config.getString("boosts."+boostID+".name") + " &8- &f"  + TridentJobsMain.config.getInt("boosts."+boostID+".value") + "% &8- &f∞";
            }
        }
        if(vipBoost != null){
            boostsMessage.add(vipBoost);
        }
        // When the list has exactly one line, that line is sent and then "Yok". With a one-line
        // header, this is the case where the player holds no boost.
        if(boostsMessage.size()==1){
            for(String msg : boostsMessage){
                player.sendMessage(Utils.addColors(msg));
                player.sendMessage(Utils.addColors("&cYok"));
            }
        }else{
            for(String msg : boostsMessage){
                player.sendMessage(Utils.addColors(msg));
            }
        }

    }
}
