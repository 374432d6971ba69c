// Stand-in for HolographicDisplays (a renderer, not served here): a hologram's lines, shown in the server log.
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.inventory.ItemStack;

public interface Hologram {

    void appendItemLine(ItemStack item);

    void appendTextLine(String text);

    void delete();
}
