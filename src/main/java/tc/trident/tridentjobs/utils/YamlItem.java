/*
 * Holds an item's type, amount, name and lore, read once from keys under a YAML path in the main
 * config unless another file is given; these fields can be changed before complete builds a
 * coloured ItemStack from them.
 */
package tc.trident.tridentjobs.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import tc.trident.tridentjobs.TridentJobsMain;

public class YamlItem {

    private final Material type;
    private int amount;
    private String name;
    private List<String> lore;

    public YamlItem(String path) {
        this(path, TridentJobsMain.config);
    }

    public YamlItem(String path, FileConfiguration file) {
        // Throws if the type key is missing or is not an exact Material constant name such as
        // DIAMOND_SWORD.
        type = Material.valueOf(file.getString(path + ".type"));
        amount = file.getInt(path + ".amount", 1);
        name = file.getString(path + ".name");
        lore = file.getStringList(path + ".lore");
    }

    public ItemStack complete() {
        ItemStack item = new ItemStack(type, amount);
        ItemMeta meta = item.getItemMeta();
        if (name != null) {
            meta.setDisplayName(Utils.addColors(name));
        }
        List<String> coloredLore = new ArrayList<>();
        lore.forEach(line -> coloredLore.add(Utils.addColors(line)));
        meta.setLore(coloredLore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Edits the stored raw lore in place and returns this for chaining: replaceLore("%lvl%", "3")
     * turns Level: %lvl% into Level: 3, and colours are applied only later, in complete.
     */
    public YamlItem replaceLore(String from, String to) {
        lore.replaceAll(line -> line.replace(from, to));
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public List<String> getLore() {
        return lore;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }
}
