// Stand-in for an item's meta on the Minecraft server (a host program, not had here): display name, lore and damage.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.Damageable;

/**
 * Keeps display name, lore and damage as fields that clone and equals both cover.
 */
public class StandInMeta implements Damageable {

    private String displayName;
    private List<String> lore = new ArrayList<>();
    private int damage;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public List<String> getLore() {
        // Unset lore gives an empty list here, where Bukkit gives null.
        return new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore);
    }

    @Override
    public boolean hasDamage() {
        return damage > 0;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public StandInMeta clone() {
        StandInMeta copy = new StandInMeta();
        copy.displayName = displayName;
        copy.lore = new ArrayList<>(lore);
        copy.damage = damage;
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StandInMeta meta && Objects.equals(displayName, meta.displayName) && lore.equals(meta.lore) && damage == meta.damage;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, damage);
    }
}
