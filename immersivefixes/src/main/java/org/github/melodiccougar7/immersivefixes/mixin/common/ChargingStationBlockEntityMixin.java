/*
 * Mixin that ties the Charging Station's energy use and charging state to ChunkDirty during its
 * server tick. The two extractEnergy calls on its averaging storage go through
 * ChunkDirty.extractEnergy. Each write to the charging flag first calls ChunkDirty.mark, so a
 * toggle between ticks reaches ChunkDirty even when no energy moves.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.energy.AveragingEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.metal.ChargingStationBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The Charging Station consumes RF but we don't set it dirty.
 */
@Mixin(value = ChargingStationBlockEntity.class, remap = false)
public abstract class ChargingStationBlockEntityMixin {

    /**
     * require = 2 means both extraction sites in tickServer must match; the target's simulate flag
     * is passed through, so simulated checks still return what the storage would give.
     */
    @Redirect(method = "tickServer()V",
            at = @At(value = "INVOKE",
                    target = "Lblusunrize/immersiveengineering/api/energy/AveragingEnergyStorage;extractEnergy(IZ)I"
            ),
            require = 2
    )
    private int immersiveFixes$dirtyOnExtract(AveragingEnergyStorage storage, int energy, boolean simulate) {
        return ChunkDirty.extractEnergy((BlockEntity) (Object) this, storage, energy, simulate);
    }

    /**
     * Marking dirty when the charging flag is set.
     */
    @Inject(
            method = "tickServer()V",
            at = @At(
                    value = "FIELD",
                    target = "Lblusunrize/immersiveengineering/common/blocks/metal/ChargingStationBlockEntity;charging:Z",
                    opcode = org.objectweb.asm.Opcodes.PUTFIELD
            ),
            require = 2
    )
    private void immersiveFixes$dirtyOnChargingFlag(CallbackInfo ci) {
        // Runs before each of the two charging writes, whatever value is written, so a tick that
        // rewrites the same value still reports to ChunkDirty.
        ChunkDirty.mark((BlockEntity) (Object) this);
    }
}
