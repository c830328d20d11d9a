/*
 * Adds the same per-tick dirty stamp to multiblock master block entities. Marks that
 * ChunkDirty.mark(context) routes to a master are then throttled to one per game tick.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.multiblocks.blocks.registry.MultiblockBlockEntityMaster;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Hosts the dirty-throttle timestamp on every multiblock master BE, read by {@link ChunkDirty#mark}
 * via {@link ChunkDirty.Stamped}.
 */
@Mixin(value = MultiblockBlockEntityMaster.class, remap = false)
public abstract class MultiblockBlockEntityMasterMixin implements ChunkDirty.Stamped {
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
}
