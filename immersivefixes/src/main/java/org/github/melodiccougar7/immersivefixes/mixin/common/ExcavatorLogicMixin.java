/*
 * Mixin that routes the Excavator's energy draws in its server tick through
 * ChunkDirty.extractEnergy, using the multiblock context rather than a single block entity. The
 * redirect captures the tick method's context argument so it can be handed on with the storage
 * call.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.ExcavatorLogic;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Excavator consumes RF but doesn't set it dirty, we fix that here.
 */
@Mixin(value = ExcavatorLogic.class, remap = false)
public abstract class ExcavatorLogicMixin {

    /**
     * require = 2 needs both extractEnergy sites in tickServer; the trailing context parameter is
     * the target method's own argument, captured after the redirected call's arguments.
     */
    @Redirect(method = "tickServer(Lblusunrize/immersiveengineering/api/multiblocks/blocks/env/IMultiblockContext;)V",
            at = @At(value = "INVOKE", target = "Lblusunrize/immersiveengineering/api/energy/MutableEnergyStorage;extractEnergy(IZ)I"),
            require = 2
    )
    private int immersiveFixes$dirtyOnExtract(MutableEnergyStorage storage, int maxExtract, boolean simulate,
                                              IMultiblockContext<ExcavatorLogic.State> context) {
        // Passes the context, not this, because the excavator logic is not itself a block entity.
        return ChunkDirty.extractEnergy(context, storage, maxExtract, simulate);
    }
}
