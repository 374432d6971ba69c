/*
 * Handles the admin job command, dispatching first on the number of arguments and then on the
 * first word. Players need "skyblocktc.admin" and otherwise get no reply. They can use help, info
 * <player>, quests reload, cookie <player> <amount>, exp <job> <player> <value> and give <job>
 * <player> <amount>. Other senders, such as the console, reach only cookie, exp and give, through
 * a second branch that replies to the sender. The method always returns true, so Bukkit never
 * shows the command's usage text.
 */
package tc.trident.tridentjobs.cmds;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import tc.trident.sync.TridentSync;
import tc.trident.sync.player.PlayerData;
import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.utils.Utils;
import tc.trident.tridentmobs.WorldManager;

public class AdminCommands implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(sender instanceof  Player){
            Player player = ((Player) sender).getPlayer();
            // Returning without a message means players without the permission see no sign that
            // the command exists.
            if(!player.hasPermission("skyblocktc.admin")){
                return true;
            }
            // For any argument count, an unrecognised first word does nothing.
            if(args.length == 0){
                Utils.sendHelpMessages(player);
            }else if(args.length == 1){
                if(args[0].equalsIgnoreCase("help")){
                    Utils.sendHelpMessages(player);
                }
            }else if(args.length == 2){
                if(args[0].equalsIgnoreCase("info")){
                    // getPlayerExact needs the exact name of an online player, so offline players
                    // are reported as not found.
                    Player target = Bukkit.getPlayerExact(args[1]);
                    if(target == null){
                        player.sendMessage(Utils.addColors(Utils.getMessage("player-not-found",true)));
                        return true;
                    }
                    PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(target.getName());
                    // Each line shows the raw stored exp string next to the level computed from
                    // it. Calling calculateJobLvl also seeds a missing exp key with "0".
                    player.sendMessage(Utils.addColors("&e" + target.getName() + ":"));
                    player.sendMessage(Utils.addColors("&eMadencilik: " + playerData.getPlayerData("miner-exp") + " xp, " + TridentJobsMain.getPlayerManager().calculateJobLvl(target.getName(),"miner") + " lvl") );
                    player.sendMessage(Utils.addColors("&eOdunculuk: " + playerData.getPlayerData("lumber-exp") + " xp, " + TridentJobsMain.getPlayerManager().calculateJobLvl(target.getName(),"lumber") + " lvl") );
                    player.sendMessage(Utils.addColors("&eAvcılık: " + playerData.getPlayerData("hunter-exp") + " xp, " + TridentJobsMain.getPlayerManager().calculateJobLvl(target.getName(),"hunter") + " lvl") );
                    player.sendMessage(Utils.addColors("&eÇiftçilik: " + playerData.getPlayerData("farmer-exp") + " xp, " + TridentJobsMain.getPlayerManager().calculateJobLvl(target.getName(),"farmer") + " lvl") );
                }else if(args[0].equalsIgnoreCase("quests")){
                    if(args[1].equalsIgnoreCase("reload")){
                        // Rerolls all four shared quest choices at once and sends no confirmation.
                        TridentJobsMain.getQuestManager().prepareQuests();
                    }
                }
            }else if(args.length == 3){
                if(args[0].equalsIgnoreCase("cookie")){

                    Player target = Bukkit.getPlayerExact(args[1]);
                    if(target == null){
                        player.sendMessage(Utils.addColors(Utils.getMessage("player-not-found",true)));
                        return true;
                    }
                    // A non-numeric amount throws NumberFormatException out of this handler.
                    int amount = Integer.parseInt(args[2]);
                    // The stack size of the WorldManager cookie item is set to the requested
                    // amount before it is delivered.
                    ItemStack cookie = WorldManager.getBoostCookie();
                    cookie.setAmount(amount);
                    // firstEmpty reports only a completely empty slot. If no slot is empty, the
                    // cookies are dropped at the target's feet, even when an existing cookie stack
                    // still has room.
                    if(target.getInventory().firstEmpty() == -1){
                        target.getWorld().dropItem(target.getLocation(), cookie);
                        target.sendMessage(Utils.addColors(Utils.getMessage("not-enough-space",true)));
                    }else{
                        target.getInventory().addItem(cookie);
                        target.sendMessage(Utils.addColors(Utils.getMessage("get-cookie",true)));
                    }


                }
            }
            else if(args.length == 4){
                if(args[0].equalsIgnoreCase("exp")){

                    // For exp and give, the job is the second word and the player the third.
                    Player target = Bukkit.getPlayerExact(args[2]);
                    if(target == null){
                        player.sendMessage(Utils.addColors(Utils.getMessage("player-not-found",true)));
                        return true;
                    }
                    PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(target.getName());
                    if(args[1].equalsIgnoreCase("miner")){
                        // exp overwrites the stored value with a whole number. It raises no event,
                        // sends no message and requires an integer value. An unknown job name is
                        // silently ignored.
                        playerData.setPlayerData("miner-exp",  "" + Integer.parseInt(args[3]));
                    }else if(args[1].equalsIgnoreCase("lumber")){
                        playerData.setPlayerData("lumber-exp",  "" + Integer.parseInt(args[3]));
                    }else if(args[1].equalsIgnoreCase("hunter")){
                        playerData.setPlayerData("hunter-exp",  "" + Integer.parseInt(args[3]));
                    }else if(args[1].equalsIgnoreCase("farmer")){
                        playerData.setPlayerData("farmer-exp",  "" + Integer.parseInt(args[3]));
                    }
                }else if(args[0].equalsIgnoreCase("give")){
                    Player target = Bukkit.getPlayerExact(args[2]);
                    if(target == null){
                        player.sendMessage(Utils.addColors(Utils.getMessage("player-not-found",true)));
                        return true;
                    }
                    if(args[1].equalsIgnoreCase("miner")){
                        // give adds to the current exp through giveExp, so the exp event can
                        // cancel it, the target is notified and decimal amounts are accepted.
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.MINER, Double.parseDouble(args[3]));
                    }else if(args[1].equalsIgnoreCase("lumber")){
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.LUMBER, Double.parseDouble(args[3]));
                    }else if(args[1].equalsIgnoreCase("hunter")){
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.HUNTER, Double.parseDouble(args[3]));
                    }else if(args[1].equalsIgnoreCase("farmer")){
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.FARMER, Double.parseDouble(args[3]));
                    }
                }
            }

        }else{
            // Same logic as the player branch, but without the permission check and only for the
            // three- and four-argument commands.
            if(args.length == 3){
                if(args[0].equalsIgnoreCase("cookie")){

                    Player target = Bukkit.getPlayerExact(args[1]);
                    if(target == null){
                        // Messages about a missing player go to the sender, while the cookie
                        // notices go to the target.
                        sender.sendMessage(Utils.addColors(Utils.getMessage("player-not-found",true)));
                        return true;
                    }
                    int amount = Integer.parseInt(args[2]);
                    ItemStack cookie = WorldManager.getBoostCookie();
                    cookie.setAmount(amount);
                    if(target.getInventory().firstEmpty() == -1){
                        target.getWorld().dropItem(target.getLocation(), cookie);
                        target.sendMessage(Utils.addColors(Utils.getMessage("not-enough-space",true)));
                    }else{
                        target.getInventory().addItem(cookie);
                        target.sendMessage(Utils.addColors(Utils.getMessage("get-cookie",true)));
                    }


                }
            }
            else if(args.length == 4){
                if(args[0].equalsIgnoreCase("exp")){

                    // As in the player branch, the target is the third argument and must be
                    // online.
                    Player target = Bukkit.getPlayerExact(args[2]);
                    if(target == null){
                        sender.sendMessage(Utils.addColors(Utils.getMessage("player-not-found",true)));
                        return true;
                    }
                    PlayerData playerData = TridentSync.getInstance().getPlayerManager().getPlayerData(target.getName());
                    if(args[1].equalsIgnoreCase("miner")){
                        playerData.setPlayerData("miner-exp",  "" + Integer.parseInt(args[3]));
                    }else if(args[1].equalsIgnoreCase("lumber")){
                        playerData.setPlayerData("lumber-exp",  "" + Integer.parseInt(args[3]));
                    }else if(args[1].equalsIgnoreCase("hunter")){
                        playerData.setPlayerData("hunter-exp",  "" + Integer.parseInt(args[3]));
                    }else if(args[1].equalsIgnoreCase("farmer")){
                        playerData.setPlayerData("farmer-exp",  "" + Integer.parseInt(args[3]));
                    }
                }else if(args[0].equalsIgnoreCase("give")){
                    // A non-numeric amount makes Double.parseDouble throw before giveExp is
                    // called.
                    Player target = Bukkit.getPlayerExact(args[2]);
                    if(target == null){
                        sender.sendMessage(Utils.addColors(Utils.getMessage("player-not-found",true)));
                        return true;
                    }
                    if(args[1].equalsIgnoreCase("miner")){
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.MINER, Double.parseDouble(args[3]));
                    }else if(args[1].equalsIgnoreCase("lumber")){
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.LUMBER, Double.parseDouble(args[3]));
                    }else if(args[1].equalsIgnoreCase("hunter")){
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.HUNTER, Double.parseDouble(args[3]));
                    }else if(args[1].equalsIgnoreCase("farmer")){
                        TridentJobsMain.getPlayerManager().giveExp(target.getName(), TridentJobsMain.JobType.FARMER, Double.parseDouble(args[3]));
                    }
                }
            }
        }
        return true;
    }
}
