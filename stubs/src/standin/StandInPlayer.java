// Stand-in for a player on the Minecraft server (a host program, not had here): chat, titles, sounds, inventory, the open menu and permissions, printed as the player would see them.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Prints and records, colour codes stripped, each chat line, title, sound and menu this player
 * receives.
 */
public class StandInPlayer extends StandInEntity implements Player {

    private final String name;
    private final StandInInventory inventory = new StandInInventory(36, null);
    /** Every line shown to this player, without colour codes. */
    public final List<String> seen = new ArrayList<>();
    public boolean sneaking;
    private InventoryView view;

    public StandInPlayer(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    private void show(String line) {
        seen.add(line.replaceAll("§.", ""));
        StandInServer.say("[" + name + "] " + line);
    }

    @Override
    public void sendMessage(String message) {
        show("chat: " + message);
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        show("title: " + title + " / " + subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Ignores location, volume and pitch and prints only the sound.
        show("sound: " + sound);
    }

    @Override
    public boolean hasPermission(String permission) {
        return Bukkit.server.luckPerms.has(name, permission);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    /**
     * Empty here; Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory menu) {
        // Fires no InventoryOpenEvent, unlike Bukkit.
        closeInventory();
        view = new InventoryView(menu, this);
        show("menu: " + ((StandInInventory) menu).title);
        for (int slot = 0; slot < menu.getSize(); slot++) {
            if (menu.getItem(slot) != null) {
                show("  slot " + slot + ": " + StandInServer.describe(menu.getItem(slot)));
            }
        }
        return view;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view != null ? view : new InventoryView(inventory, this);
    }

    @Override
    public void closeInventory() {
        if (view != null) {
            InventoryView closing = view;
            view = null;
            show("menu closed");
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        }
    }
}
