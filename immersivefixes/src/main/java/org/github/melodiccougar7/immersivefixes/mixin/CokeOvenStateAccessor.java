/*
 * Exposes setters for the process and processMax fields of CokeOvenLogic.State, so other code can
 * write both values.
 */
package org.github.melodiccougar7.immersivefixes.mixin;

import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.CokeOvenLogic;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CokeOvenLogic.State.class)
public interface CokeOvenStateAccessor {
    @Accessor("process")
    void setProcess(int process);

    @Accessor("processMax")
    void setProcessMax(int processMax);
}
