/*
 * Marks the turret block entity dirty at the start of every doGraphicalUpdates call, before that
 * method's own body runs.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.TurretBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks the turret dirty whenever it runs its graphical updates.
 */
@Mixin(value = TurretBlockEntity.class, remap = false)
public abstract class TurretBlockEntityMixin {
    @Inject(method = "doGraphicalUpdates()V", at = @At("HEAD"))
    private void immersiveFixes$dirtyOnInventoryChange(CallbackInfo ci) {
        // This goes through the throttled mark, so several graphical updates in one tick produce a
        // single mark when the turret carries a stamp.
        ChunkDirty.mark((BlockEntity) (Object) this);
    }
}
