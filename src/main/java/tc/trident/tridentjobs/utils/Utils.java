/*
 * Static helpers for colour codes, message lookup, logging, and counting or removing stacks that
 * match an item.
 */
package tc.trident.tridentjobs.utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import tc.trident.tridentjobs.TridentJobsMain;

public class Utils {

    public static String addColors(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * The prefix is prepended uncoloured; a missing key gives null, or the prefix plus the text
     * null when withPrefix is set.
     */
    public static String getMessage(String key, boolean withPrefix) {
        String message = TridentJobsMain.messages.getString(key);
        return withPrefix ? TridentJobsMain.messages.getString("prefix") + message : message;
    }

    public static void debug(String message) {
        TridentJobsMain.getInstance().getLogger().info(message);
    }

    /**
     * isSimilar ignores stack size, so stacks of 16 and 5 of the same item count 21; empty slots
     * never match.
     */
    public static int itemCountInInventory(Inventory inventory, ItemStack item) {
        int count = 0;
        for (ItemStack stack : inventory.getContents()) {
            if (item.isSimilar(stack)) {
                count += stack.getAmount();
            }
        }
        return count;
    }

    /**
     * Takes from the lowest slots first, so removing 20 from two stacks of 16 clears the first and
     * leaves 12 in the second; any shortfall is ignored.
     */
    public static void removeItems(Inventory inventory, ItemStack item, int amount) {
        ItemStack[] contents = inventory.getContents();
        for (int slot = 0; slot < contents.length && amount > 0; slot++) {
            if (!item.isSimilar(contents[slot])) {
                continue;
            }
            int taken = Math.min(amount, contents[slot].getAmount());
            amount -= taken;
            if (taken == contents[slot].getAmount()) {
                inventory.setItem(slot, null);
            } else {
                contents[slot].setAmount(contents[slot].getAmount() - taken);
            }
        }
    }

    public static void sendHelpMessages(Player player) {
        for (String line : TridentJobsMain.messages.getStringList("help")) {
            player.sendMessage(addColors(line));
        }
    }
}
