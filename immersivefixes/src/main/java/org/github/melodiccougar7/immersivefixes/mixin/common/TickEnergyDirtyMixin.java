/*
 * Applies one redirect to seven IE block entity classes. Every MutableEnergyStorage.extractEnergy
 * call inside their tickServer goes through ChunkDirty.extractEnergy, with the block entity as
 * owner. The helper performs the same extraction and returns its result unchanged, so the tick
 * logic sees no difference. It marks the block entity only when a non-simulated extraction took at
 * least one unit.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.ElectromagnetBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.EnergyConnectorBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.FluidPumpBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.FurnaceHeaterBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.TeslaCoilBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.TurretBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Marks IE's tick-driven {@code extractEnergy} calls dirty by routing them through
 * {@link ChunkDirty#extractEnergy}.
 */
@Mixin(value = {
        FurnaceHeaterBlockEntity.class,
        TurretBlockEntity.class,
        ElectromagnetBlockEntity.class,
        TeslaCoilBlockEntity.class,
        EnergyConnectorBlockEntity.class,
        ClocheBlockEntity.class,
        FluidPumpBlockEntity.class
}, remap = false)
public abstract class TickEnergyDirtyMixin {
    @Redirect(method = "tickServer()V", at = @At(value = "INVOKE", target = "Lblusunrize/immersiveengineering/api/energy/MutableEnergyStorage;extractEnergy(IZ)I"))
    private int immersiveFixes$dirtyOnExtract(MutableEnergyStorage storage, int amount, boolean simulate) {
        // For example, a non-simulated call asking for 80 that gets 80 marks the owner, while the
        // same call with simulate true, or one that gets 0, does not. The double cast lets the
        // mixin pass itself as a BlockEntity.
        return ChunkDirty.extractEnergy((BlockEntity) (Object) this, storage, amount, simulate);
    }
}
