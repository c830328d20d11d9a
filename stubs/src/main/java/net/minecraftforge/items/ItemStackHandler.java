// Stand-in for Forge's ItemStackHandler.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    /**
     * Takes as much of stack as the slot has room for, up to 64, and returns the rest.
     */
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Any stack merges here, up to a fixed 64; Forge also checks the items match and caps by
        // the item's own stack size.
        int held = stacks[slot].m_41613_();
        int moved = Math.min(64 - held, stack.m_41613_());
        if (!simulate && moved > 0) {
            stacks[slot] = new ItemStack(held + moved);
        }
        return moved == stack.m_41613_() ? ItemStack.EMPTY : new ItemStack(stack.m_41613_() - moved);
    }
}
