/*
 * Gives every IE base block entity a per-tick dirty stamp. It also replaces each storage passed to
 * registerCapability with the result of ChunkDirty.wrap before the original body runs.
 * ChunkDirty.mark reads and writes the stamp through Stamped, so repeated marks within one game
 * tick collapse into one.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Hosts the dirty-throttle timestamp on every IE block entity and wraps each storage passed to
 * {@link IEBaseBlockEntity#registerCapability} through {@link ChunkDirty#wrap}.
 */
@Mixin(value = IEBaseBlockEntity.class, remap = false)
public abstract class IEBaseBlockEntityMixin implements ChunkDirty.Stamped {
    @Unique
    private long immersiveFixes$dirtyTick = -1;

    @Override
    public long immersiveFixes$getDirtyTick() {
        return this.immersiveFixes$dirtyTick;
    }

    @Override
    public void immersiveFixes$setDirtyTick(long tick) {
        this.immersiveFixes$dirtyTick = tick;
    }

    @ModifyVariable(method = "registerCapability(Ljava/lang/Object;)Lblusunrize/immersiveengineering/common/util/ResettableCapability;", at = @At("HEAD"), argsOnly = true)
    private Object immersiveFixes$wrapStorage(Object storage) {
        // The double cast is needed because the mixin class is not statically a BlockEntity; at
        // runtime this is the IE block entity.
        return ChunkDirty.wrap(storage, (BlockEntity) (Object) this);
    }
}
