// Stand-in for the Minecraft server's item (NMS v1_16_R3, not served here): whether it has tags, and its tag compound.
package net.minecraft.server.v1_16_R3;

public class ItemStack {

    private final NBTTagCompound tag;

    public ItemStack(NBTTagCompound tag) {
        this.tag = tag;
    }

    public boolean hasTag() {
        return tag != null;
    }

    public NBTTagCompound getTag() {
        return tag;
    }
}
