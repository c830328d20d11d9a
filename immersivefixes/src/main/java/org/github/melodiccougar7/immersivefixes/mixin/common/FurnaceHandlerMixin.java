/*
 * Mixin that records a furnace-style multiblock's burn time when its server tick starts and calls
 * ChunkDirty.mark on the context if the value differs when the tick returns. The two injections
 * must run in that order within the same tick; the saved value is per handler instance.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.FurnaceHandler;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Furnace-style multiblocks burn fuel but we don't set them dirty when the burn time changes.
 */
@Mixin(value = FurnaceHandler.class, remap = false)
public abstract class FurnaceHandlerMixin {

    /**
     * Shadow of the handler's burn time counter, read at both ends of the tick.
     */
    @Shadow
    private int burnTime;

    /**
     * Extra field added to the handler that holds the burn time seen at the start of the current
     * tick.
     */
    @Unique
    private int immersiveFixes$burnTimeAtStart;

    /**
     * Injects at the head of tickServer, before any change the tick makes to burnTime.
     */
    @Inject(method = "tickServer(Lblusunrize/immersiveengineering/api/multiblocks/blocks/env/IMultiblockContext;)Z",
            at = @At("HEAD")
    )
    private void immersiveFixes$recordBurnTime(IMultiblockContext<?> context, CallbackInfoReturnable<Boolean> cir) {
        // Overwritten each tick, so it always holds the starting value for the tick in progress.
        this.immersiveFixes$burnTimeAtStart = this.burnTime;
    }

    /**
     * A RETURN injection fires at every return in tickServer, so each exit path gets the
     * comparison.
     */
    @Inject(method = "tickServer(Lblusunrize/immersiveengineering/api/multiblocks/blocks/env/IMultiblockContext;)Z",
            at = @At("RETURN")
    )
    private void immersiveFixes$dirtyWhileBurning(IMultiblockContext<?> context, CallbackInfoReturnable<Boolean> cir) {
        // Compares net change only: burning from 50 to 49 marks, while a tick that refuels and
        // ends on the same number it began with does not.
        if (this.burnTime != this.immersiveFixes$burnTimeAtStart) {
            ChunkDirty.mark(context);
        }
    }
}
