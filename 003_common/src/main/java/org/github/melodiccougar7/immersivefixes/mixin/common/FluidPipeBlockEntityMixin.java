package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.metal.FluidPipeBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FluidPipeBlockEntity.class, remap = false)
public abstract class FluidPipeBlockEntityMixin {

    @Shadow private byte connections;

    // Without a level, fall back to the stored connection byte instead of querying neighbours
    @Inject(method = "getAvailableConnectionByte()B", at = @At("HEAD"), cancellable = true)
    private void immersiveFixes$guardNullLevel(CallbackInfoReturnable<Byte> cir) {
        // The cast through Object lets the mixin reach the level field inherited from BlockEntity.
        if (((BlockEntity)(Object)this).m_58904_() == null) {
            // Cancels the original method, returning the last stored connections unchanged.
            cir.setReturnValue(this.connections);
        }
    }
}
