/*
 * Redirects the two energy-buffer writes in the lightning rod's server tick. Each write that
 * really changes the stored amount marks the multiblock dirty through ChunkDirty.mark(context).
 * Both redirects capture the tick's multiblock context from the arguments of tickServer.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.LightningRodLogic;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Marks the lightning rod dirty when its energy buffer changes during a server tick. Targets the
 * two mutation methods from MutableEnergyStorage.
 */
@Mixin(value = LightningRodLogic.class, remap = false)
public abstract class LightningRodLogicMixin {
    @Redirect(method = "tickServer(Lblusunrize/immersiveengineering/api/multiblocks/blocks/env/IMultiblockContext;)V", at = @At(value = "INVOKE", target = "Lblusunrize/immersiveengineering/api/energy/MutableEnergyStorage;modifyEnergyStored(I)V"))
    private void immersiveFixes$dirtyOnOutput(MutableEnergyStorage buffer, int amount, IMultiblockContext<LightningRodLogic.State> context) {
        // The original call runs first, so the energy change itself is unaltered; a zero amount
        // leaves the buffer as it was and skips the mark.
        buffer.modifyEnergyStored(amount);

        if (amount != 0) {
            ChunkDirty.mark(context);
        }
    }

    @Redirect(method = "tickServer(Lblusunrize/immersiveengineering/api/multiblocks/blocks/env/IMultiblockContext;)V", at = @At(value = "INVOKE", target = "Lblusunrize/immersiveengineering/api/energy/MutableEnergyStorage;setStoredEnergy(I)V"))
    private void immersiveFixes$dirtyOnStrike(MutableEnergyStorage buffer, int stored, IMultiblockContext<LightningRodLogic.State> context) {
        // The comparison must come before the write, because afterwards the old value is gone. For
        // example, 4000 set to 4000 skips the mark, while 0 set to 4000 marks.
        if (buffer.getEnergyStored() != stored) {
            ChunkDirty.mark(context);
        }
        buffer.setStoredEnergy(stored);
    }
}
