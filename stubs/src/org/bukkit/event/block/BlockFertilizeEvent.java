// Stand-in for the Bukkit API 1.16.5 (not served here): only the members that the plugin, SmartInvs 1.2.7 and the stand-in server call.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockFertilizeEvent extends Event implements Cancellable {

    private final Block block;

    public BlockFertilizeEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
