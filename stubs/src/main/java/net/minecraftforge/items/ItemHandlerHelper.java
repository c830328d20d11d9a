// Stand-in for Forge's ItemHandlerHelper.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /**
     * Offers stack to each slot in turn and returns what none of them took.
     */
    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        // Forge's returns stack unchanged when dest is null.
        for (int slot = 0; slot < dest.getSlots() && !stack.m_41619_(); slot++) {
            stack = dest.insertItem(slot, stack, simulate);
        }
        return stack;
    }
}
