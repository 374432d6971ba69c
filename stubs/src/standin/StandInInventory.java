// Stand-in for an inventory on the Minecraft server (a host program, not had here): a player's (with its main hand) or a menu's slots.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {

    public final String title;
    private final ItemStack[] items;
    public int heldSlot;

    public StandInInventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int amount = stacks[i].getAmount();
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = stacks[i].clone();
                    items[slot].setAmount(0);
                } else if (!items[slot].isSimilar(stacks[i])) {
                    continue;
                }
                // Caps every slot at 64, unlike Bukkit, which fills a slot only up to the item's
                // own maximum stack size, such as 16 for some items or 1 for tools.
                int moved = Math.min(amount, 64 - items[slot].getAmount());
                items[slot].setAmount(items[slot].getAmount() + moved);
                amount -= moved;
            }
            if (amount > 0) {
                leftOver.put(i, stacks[i].clone());
                leftOver.get(i).setAmount(amount);
            }
        }
        return leftOver;
    }

    @Override
    public int firstEmpty() {
        return Arrays.asList(items).indexOf(null);
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public ItemStack getItemInMainHand() {
        return items[heldSlot] == null ? new ItemStack(Material.AIR, 0) : items[heldSlot];
    }
}
