/*
 * Replaces each storage argument of the multiblock context's registerCapability with
 * ChunkDirty.wrap's result before the original body runs. The master block entity is the owner, so
 * changes made through the registered capability are marked on the master.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl.MultiblockBEHelperMaster;
import blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl.MultiblockContext;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Mirrors {@link IEBaseBlockEntityMixin}, but for multiblocks: storages registered through
 * {@code MultiblockContext.registerCapability} are wrapped against the master BE.
 */
@Mixin(value = MultiblockContext.class, remap = false)
public abstract class MultiblockContextMixin {
    @Shadow
    @Final
    private MultiblockBEHelperMaster<?> masterHelper;

    @ModifyVariable(method = "registerCapability(Ljava/lang/Object;)Lnet/minecraftforge/common/util/LazyOptional;", at = @At("HEAD"), argsOnly = true)
    private Object immersiveFixes$wrapStorage(Object storage) {
        return ChunkDirty.wrap(storage, this.masterHelper.getMasterBE());
    }
}
