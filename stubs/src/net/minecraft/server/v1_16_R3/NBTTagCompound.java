// Stand-in for the Minecraft server's NBT compound (NMS v1_16_R3, not served here): the keys an item's tag holds.
package net.minecraft.server.v1_16_R3;

import java.util.Set;

public class NBTTagCompound {

    private final Set<String> keys;

    public NBTTagCompound(Set<String> keys) {
        this.keys = Set.copyOf(keys);
    }

    public boolean hasKey(String key) {
        return keys.contains(key);
    }
}
