/*
 * Mixin that sends the Capacitor's energy output through ChunkDirty.extractEnergy, except for the
 * creative capacitor, which extracts directly. Each extractEnergy call made in transferEnergy on a
 * neighbour's storage is replaced by this method.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.CapacitorBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.CapacitorCreativeBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.energy.IEnergyStorage;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Capacitor outputs RF but we don't set it dirty.
 */
@Mixin(value = CapacitorBlockEntity.class, remap = false)
public abstract class CapacitorBlockEntityMixin {

    /**
     * Replaces each extractEnergy call in transferEnergy; the storage, amount and simulate flag
     * arrive exactly as the original call would have passed them.
     */
    @Redirect(
            method = "transferEnergy(Lnet/minecraft/core/Direction;)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/energy/IEnergyStorage;extractEnergy(IZ)I")
    )
    private int immersiveFixes$dirtyOnOutput(IEnergyStorage storage, int maxExtract, boolean simulate) {
        // Skip dirty marking for the creative capacitor.
        if ((Object) this instanceof CapacitorCreativeBlockEntity) return storage.extractEnergy(maxExtract, simulate);
        // The result of the real extraction is returned unchanged, so transferEnergy's own amount
        // logic still sees the true figure.
        return ChunkDirty.extractEnergy((BlockEntity) (Object) this, storage, maxExtract, simulate);
    }
}
