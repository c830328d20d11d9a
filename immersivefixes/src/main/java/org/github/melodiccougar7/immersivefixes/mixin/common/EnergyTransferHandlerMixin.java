/*
 * Mixin that wraps the insert and extract calls made on wire energy connectors during
 * transferPower, reporting each connector that is a BlockEntity to ChunkDirty.mark. The real call
 * always runs first; a transfer of zero, or a connector that is not a BlockEntity, leads to no
 * mark.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.wires.localhandlers.EnergyTransferHandler;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Energy Transfer Handler (Wires IO) transfers RF but we don't set them dirty.
 */
@Mixin(value = EnergyTransferHandler.class, remap = false)
public abstract class EnergyTransferHandlerMixin {
    /**
     * Replaces the insertEnergy call in transferPower; the connector and amount are those the
     * original call would have used.
     */
    @Redirect(method = "transferPower()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lblusunrize/immersiveengineering/api/wires/localhandlers"
                            + "/EnergyTransferHandler$EnergyConnector;insertEnergy(I)V"
            )
    )
    private void immersiveFixes$dirtyOnInsert(EnergyTransferHandler.EnergyConnector connector, int amount) {
        connector.insertEnergy(amount);
        // The pattern match both filters and casts; connectors that are not block entities still
        // receive their energy but cannot be reported.
        if (amount != 0 && connector instanceof BlockEntity be) ChunkDirty.mark(be);
    }

    /**
     * require = 2 means both extractEnergy call sites in transferPower must be matched, or loading
     * fails.
     */
    @Redirect(method = "transferPower()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lblusunrize/immersiveengineering/api/wires/localhandlers"
                            + "/EnergyTransferHandler$EnergyConnector;extractEnergy(I)V"
            ),
            require = 2
    )
    private void immersiveFixes$dirtyOnExtract(EnergyTransferHandler.EnergyConnector connector, int amount) {
        connector.extractEnergy(amount);
        // Same rule as insertion: the extraction always happens, and only a nonzero amount on a
        // BlockEntity connector is reported.
        if (amount != 0 && connector instanceof BlockEntity be) ChunkDirty.mark(be);
    }

}
