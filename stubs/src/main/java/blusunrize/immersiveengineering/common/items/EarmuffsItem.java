// Stand-in for IE's earmuffs.
package blusunrize.immersiveengineering.common.items;

import java.util.Set;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class EarmuffsItem {
    public static final Set<String> affectedSoundCategories = Set.of("block", "ambient");
    public static final Getters EARMUFF_GETTERS = new Getters();

    /**
     * Ignores the stack, unlike IE, which reads a volume set on it.
     */
    public static float getVolumeMod(ItemStack stack) {
        return 0.1f;
    }

    /**
     * Finds the earmuffs a player wears.
     */
    public static class Getters {
        public ItemStack getFrom(LocalPlayer player) {
            return player.headItem;
        }
    }
}
