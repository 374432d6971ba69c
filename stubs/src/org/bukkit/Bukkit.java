// Stand-in for the Bukkit API 1.16.5 (not served here): only the members that the plugin, SmartInvs 1.2.7 and the stand-in server call.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInInventory;
import standin.StandInServer;

public final class Bukkit {

    public static StandInServer server;

    /**
     * A case-sensitive lookup here; Bukkit's exact-name match ignores case.
     */
    public static Player getPlayerExact(String name) {
        return server.players.get(name);
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static ServicesManager getServicesManager() {
        return server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatch(sender, commandLine);
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new StandInInventory(size, title);
    }

    /**
     * Always 27 slots; Bukkit sizes the inventory by its type, for example 5 for a hopper.
     */
    public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new StandInInventory(27, title);
    }
}
