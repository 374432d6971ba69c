// Stand-in for the maker's TridentMobs plugin (never fetched): the boost cookie, a COOKIE carrying the NBT tag boost-cookie.
package tc.trident.tridentmobs;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WorldManager {

    public static ItemStack getBoostCookie() {
        ItemStack cookie = new ItemStack(Material.COOKIE);
        ItemMeta meta = cookie.getItemMeta();
        meta.setDisplayName("§6§lBoost Kurabiyesi");
        meta.setLore(List.of("§7Sağ tıkla: meslek XP'n artar."));
        cookie.setItemMeta(meta);
        cookie.tags.add("boost-cookie");
        return cookie;
    }
}
