// Stand-in for the Bukkit API 1.16.5 (not served here): only the members that the plugin, SmartInvs 1.2.7 and the stand-in server call.
package org.bukkit.event.inventory;

import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class InventoryDragEvent extends Event implements Cancellable {

    private final HumanEntity whoClicked;
    private final Set<Integer> rawSlots;

    public InventoryDragEvent(HumanEntity whoClicked, Set<Integer> rawSlots) {
        this.whoClicked = whoClicked;
        this.rawSlots = rawSlots;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }
}
