// Stand-in for IE's ItemNBTHelper.
package blusunrize.immersiveengineering.common.util;

import net.minecraft.world.item.ItemStack;

public final class ItemNBTHelper {
    private ItemNBTHelper() {
    }

    public static boolean getBoolean(ItemStack stack, String key) {
        return stack.tag.getBoolean(key);
    }
}
