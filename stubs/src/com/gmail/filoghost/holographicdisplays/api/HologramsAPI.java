// Stand-in for HolographicDisplays (a renderer, not served here): holograms print their lines to the server log instead of rendering them.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public final class HologramsAPI {

    /** The lines of each hologram not yet deleted. */
    public static final List<List<String>> SHOWN = new ArrayList<>();

    /**
     * The plugin is ignored here; HolographicDisplays records it as the hologram's owner.
     */
    public static Hologram createHologram(Plugin plugin, Location location) {
        List<String> lines = new ArrayList<>();
        SHOWN.add(lines);
        String where = "[Hologram " + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ() + "] ";
        return new Hologram() {
            @Override
            public void appendItemLine(ItemStack item) {
                appendTextLine(StandInServer.describe(item));
            }

            @Override
            public void appendTextLine(String text) {
                lines.add(text);
                StandInServer.say(where + "+ " + text);
            }

            @Override
            public void delete() {
                SHOWN.remove(lines);
                StandInServer.say(where + "deleted");
            }
        };
    }
}
