/*
 * Mixin that keeps getAvailableConnectionByte on the Fluid Pipe from running its normal body when
 * the block entity has no level, returning the stored connections byte instead.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.FluidPipeBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The Fluid Pipe doesn't account for a null world in getAvailableConnectionByte(), fix that here.
 */
@Mixin(value = FluidPipeBlockEntity.class, remap = false)
public abstract class FluidPipeBlockEntityMixin {
    /**
     * Shadow of the target's connections byte, used as the fallback result.
     */
    @Shadow private byte connections;

    /**
     * Injects at method start and is cancellable, so setting a return value skips the whole
     * original body.
     */
    @Inject(method = "getAvailableConnectionByte()B", at = @At("HEAD"), cancellable = true)
    private void immersiveFixes$guardNullLevel(CallbackInfoReturnable<Byte> cir) {
        // m_58904_ is read through the BlockEntity cast; only a null result takes the early
        // return, otherwise the original method runs unchanged.
        if (((BlockEntity) (Object) this).m_58904_() == null) {
            cir.setReturnValue(this.connections);
        }
    }
}
