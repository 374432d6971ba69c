/*
 * Repairs damaged items under a per-player cooldown, stored as an absolute expiry time in
 * milliseconds under the synced player data key "repair". The constructor reads the cooldown in
 * minutes from config and registers the command executor, so it needs the plugin instance and
 * config to be ready. useRepair checks that the item is repairable, then checks the cooldown, and
 * only after both checks writes the new expiry and resets the damage.
 */
package tc.trident.tridentjobs.repair;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

import tc.trident.sync.TridentSync;
import tc.trident.tridentjobs.TridentJobsMain;
import tc.trident.tridentjobs.utils.Utils;

public class RepairManager {

    private TridentSync sync = TridentSync.getInstance();
    private int cooldown;

    public RepairManager(){
        cooldown = TridentJobsMain.config.getInt("repair-cooldown");
        TridentJobsMain.getInstance().getCommand("tamir").setExecutor(new RepairCommands());
    }
    public void useRepair(Player player, ItemStack item){
        if(!isRepairable(item)){
            player.sendMessage(Utils.addColors(Utils.getMessage("repair-error",true)));
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO,1,1);
            return;
        }
        if(isOnCooldown(player.getName())){
            player.sendMessage(Utils.addColors(Utils.getMessage("repair-error-cooldown",true).replace("%time%",getRemainingTime(player.getName()))));
            player.playSound(player.getLocation(), Sound.ENTITY_VILLAGER_NO,1,1);
            return;
        }
        // Expiry is now plus cooldown minutes × 60 × 1000. For example, a cooldown of 5 gives now
        // + 300000 ms. The expiry is saved before the item is repaired.
        sync.getPlayerManager().getPlayerData(player.getName()).setPlayerData("repair",(System.currentTimeMillis() + ((cooldown*60)*1000))+"");
        repairItem(item);
        Utils.debug("PLAYER " + player.getName()+" -> REPAIR " + item.getType());
        player.sendMessage(Utils.addColors(Utils.getMessage("repair",true)));
        player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_USE,1,1);
    }
    public boolean isRepairable(ItemStack itemStack){
        try {
            // An item with no meta, or with meta that is not Damageable, falls into the catch and
            // is not repairable. Only items with damage above zero pass.
            Damageable meta = (Damageable) itemStack.getItemMeta();
            return meta.hasDamage();
        }
        catch (NullPointerException | ClassCastException e){
            return false;
        }

    }
    public String getRemainingTime(String playerName){
        if(!sync.getPlayerManager().getPlayerData(playerName).hasPlayerData("repair"))
            return null;
        // Splits the remaining time into hours, minutes and seconds, each wrapped by its unit. For
        // example, 3725000 ms gives "1 Sa 2 Dk 5 Sn". Whole days beyond 24 hours are dropped.
        long milliseconds = Long.parseLong(sync.getPlayerManager().getPlayerData(playerName).getPlayerData("repair")) - System.currentTimeMillis(); //Milisaniye Long tipinde
        int seconds = (int) ((milliseconds / 1000) % 60);
        int minutes = (int) ((milliseconds / (1000*60)) % 60);
        int hours   = (int) ((milliseconds / (1000*60*60)) % 24);
        return hours + " Sa " + minutes +" Dk " + seconds + " Sn";
    }
    public void repairItem(ItemStack itemStack){
        Damageable meta =(Damageable) itemStack.getItemMeta();
        if(meta.hasDamage()){
            meta.setDamage(0);

        }
        // The meta must be set back on the stack, or the damage reset does not take effect.
        itemStack.setItemMeta(meta);
    }
    public boolean isOnCooldown(String playerName){
        if(!sync.getPlayerManager().getPlayerData(playerName).hasPlayerData("repair")){
            return false;
        }
        else {

            // The cooldown ends as soon as the current time reaches the stored expiry.
            return System.currentTimeMillis() < Long.parseLong(sync.getPlayerManager().getPlayerData(playerName).getPlayerData("repair"));
        }
    }
    public boolean hasRepairPermission(Player player){
        return player.hasPermission("jobs.repair");
    }
}
