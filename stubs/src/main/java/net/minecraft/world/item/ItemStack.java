// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(0);

    public final CompoundTag tag = new CompoundTag();
    private final int count;

    public ItemStack(int count) {
        this.count = count;
    }

    public int m_41613_() {
        return count;
    }

    /**
     * Minecraft also counts a stack of air as empty.
     */
    public boolean m_41619_() {
        return count <= 0;
    }
}
