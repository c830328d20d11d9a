/*
 * Mixin that routes the Blast Furnace Preheater's energy use and shutdown through ChunkDirty, so
 * the block entity is reported to ChunkDirty when its stored energy or active state changes.
 * Energy draws inside doSpeedup go through ChunkDirty.extractEnergy, and the write that clears the
 * active flag in turnOff triggers ChunkDirty.mark. Both hooks act only on code inside the target
 * class, which is why remap is off and the names match it directly.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.metal.BlastFurnacePreheaterBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The Blast Furnace Preheater consumes RF but we don't set it dirty.
 */
@Mixin(value = BlastFurnacePreheaterBlockEntity.class, remap = false)
public abstract class BlastFurnacePreheaterBlockEntityMixin {

    /**
     * Replaces both extractEnergy calls in doSpeedup; require = 2 makes loading fail if fewer than
     * two call sites match, so a changed target surfaces at startup.
     */
    @Redirect(
            method = "doSpeedup()I",
            at = @At(value = "INVOKE", target = "Lblusunrize/immersiveengineering/api/energy/MutableEnergyStorage;extractEnergy(IZ)I"),
            require = 2
    )
    private int immersiveFixes$dirtyOnExtract(MutableEnergyStorage storage, int maxExtract, boolean simulate) {
        // The double cast through Object lets the mixin instance be treated as the BlockEntity it
        // is merged into at runtime.
        return ChunkDirty.extractEnergy((BlockEntity) (Object) this, storage, maxExtract, simulate);
    }

    /**
     * Fires just before the PUTFIELD to active inside turnOff, so the mark happens on every
     * shutdown write whether or not the value actually changes.
     */
    @Inject(
            method = "turnOff()Ljava/lang/Void;",
            at = @At(
                    value = "FIELD",
                    target = "Lblusunrize/immersiveengineering/common/blocks/metal/BlastFurnacePreheaterBlockEntity;active:Z",
                    opcode = org.objectweb.asm.Opcodes.PUTFIELD
            )
    )
    private void immersiveFixes$dirtyOnTurnOff(CallbackInfoReturnable<Void> cir) {
        ChunkDirty.mark((BlockEntity) (Object) this);
    }
}
