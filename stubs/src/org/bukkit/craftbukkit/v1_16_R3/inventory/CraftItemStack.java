// Stand-in for CraftBukkit 1.16.5 (v1_16_R3, not served here): the copy of an item that carries its NBT tags.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import net.minecraft.server.v1_16_R3.ItemStack;
import net.minecraft.server.v1_16_R3.NBTTagCompound;

public final class CraftItemStack {

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) {
        return new ItemStack(original.tags.isEmpty() ? null : new NBTTagCompound(original.tags));
    }
}
