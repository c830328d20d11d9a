/*
 * Mixin that reports the Cloche to ChunkDirty when its growth value really changes or when
 * harvested output is actually inserted into its output handler. Growth writes are taken over by a
 * redirect that compares the old and new values before writing. Output insertion is wrapped so the
 * stack size seen before and after the call can be compared.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Cloche doesn't set dirty when its growth changes or when output is stored.
 */
@Mixin(value = ClocheBlockEntity.class, remap = false)
public abstract class ClocheBlockEntityMixin {

    /**
     * Shadow of the target's growth field, read to compare against and written in place of the
     * original PUTFIELD.
     */
    @Shadow private float growth;

    /**
     * Redirecting a PUTFIELD removes the original write, so this method must store the value
     * itself; require = 4 covers all four growth assignments in tickServer.
     */
    @Redirect(
            method = "tickServer()V",
            at = @At(
                    value = "FIELD",
                    target = "Lblusunrize/immersiveengineering/common/blocks/metal/ClocheBlockEntity;growth:F",
                    opcode = org.objectweb.asm.Opcodes.PUTFIELD
            ),
            require = 4
    )
    private void immersiveFixes$dirtyOnGrowth(ClocheBlockEntity cloche, float newGrowth) {
        // Compares before writing: if growth is 0.25 and 0.25 is written again, nothing is
        // reported; a write of 0.3 is reported.
        if (this.growth != newGrowth) ChunkDirty.mark(cloche);
        // Without this line growth would never advance, because the redirected write no longer
        // happens.
        this.growth = newGrowth;
    }

    /**
     * Takes over every ItemHandlerHelper.insertItem call in tickServer so the amount actually
     * accepted can be measured.
     */
    @Redirect(method = "tickServer()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraftforge/items/ItemHandlerHelper;insertItem("
                            + "Lnet/minecraftforge/items/IItemHandler;"
                            + "Lnet/minecraft/world/item/ItemStack;Z)"
                            + "Lnet/minecraft/world/item/ItemStack;"
            )
    )
    private ItemStack immersiveFixes$dirtyOnOutput(IItemHandler dest, ItemStack stack, boolean simulate) {
        // The count is read before insertion because the stack passed in may be modified by the
        // insert call.
        int count = stack.m_41613_();
        ItemStack remainder = ItemHandlerHelper.insertItem(dest, stack, simulate);
        // Simulated inserts change nothing, so they are skipped; e.g. inserting 4 items with 4
        // left over means nothing was accepted and no mark occurs, while 1 left over marks.
        if (!simulate && remainder.m_41613_() != count) ChunkDirty.mark((BlockEntity) (Object) this);
        return remainder;
    }
}
