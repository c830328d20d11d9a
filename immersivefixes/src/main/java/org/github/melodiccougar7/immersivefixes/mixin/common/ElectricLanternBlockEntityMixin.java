/*
 * Mixin that calls ChunkDirty.mark on the Electric Lantern whenever its server tick writes its
 * energy field. The hook runs before each such write in tickServer, so energy drawn by the lantern
 * is reported every time the field is assigned.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.ElectricLanternBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The Electric Lantern consumes RF but we don't set it dirty.
 */
@Mixin(value = ElectricLanternBlockEntity.class, remap = false)
public abstract class ElectricLanternBlockEntityMixin {

    @Inject(
            method = "tickServer()V",
            at = @At(
                    value = "FIELD",
                    target = "Lblusunrize/immersiveengineering/common/blocks/metal/ElectricLanternBlockEntity;energyStorage:I",
                    opcode = org.objectweb.asm.Opcodes.PUTFIELD
            )
    )
    private void immersiveFixes$dirtyOnDraw(CallbackInfo ci) {
        // Runs before the field write, on every assignment, including one that stores the same
        // amount.
        ChunkDirty.mark((BlockEntity) (Object) this);
    }
}
