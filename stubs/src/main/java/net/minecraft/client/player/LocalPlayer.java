// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    /** What the player wears on the head. */
    public ItemStack headItem = ItemStack.EMPTY;
}
