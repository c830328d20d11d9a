/*
 * Mixin that wraps the Fluid Placer's placement call in its server tick and calls ChunkDirty.mark
 * on the block entity whenever a placement succeeds. The original static place method is reached
 * through a shadow, and its result is returned unchanged so tickServer behaves as before.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.FluidPlacerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Fluid Placer doesn't set dirty when able to place a fluid in the world.
 */
@Mixin(value = FluidPlacerBlockEntity.class, remap = false)
public abstract class FluidPlacerBlockEntityMixin {

    /**
     * Shadow of the target's private static place method, letting the redirect call the real
     * implementation.
     */
    @Shadow
    private static boolean place(BlockPos pos, FluidTank tank, Level world) {
        // This body is replaced by the target's method at runtime; it only exists so the class
        // compiles.
        throw new AssertionError();
    }

    /**
     * Replaces the place call inside tickServer with the method below, which receives the same
     * position, tank and world.
     */
    @Redirect(
            method = "tickServer()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lblusunrize/immersiveengineering/common/blocks/metal/FluidPlacerBlockEntity;place("
                            + "Lnet/minecraft/core/BlockPos;"
                            + "Lnet/minecraftforge/fluids/capability/templates/FluidTank;"
                            + "Lnet/minecraft/world/level/Level;)Z"
            )
    )
    private boolean immersiveFixes$dirtyOnPlace(BlockPos pos, FluidTank tank, Level world) {
        // Placement runs first; a false result, meaning nothing was placed, leads to no mark.
        boolean placed = place(pos, tank, world);
        if (placed) {
            ChunkDirty.mark((BlockEntity) (Object) this);
        }
        return placed;
    }
}
