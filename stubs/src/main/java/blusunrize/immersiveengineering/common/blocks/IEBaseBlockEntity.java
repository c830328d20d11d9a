// Stand-in for IE's IEBaseBlockEntity.
package blusunrize.immersiveengineering.common.blocks;

import blusunrize.immersiveengineering.common.util.ResettableCapability;

import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class IEBaseBlockEntity extends BlockEntity {
    /**
     * Exposes value as a capability of this block entity.
     */
    public <T> ResettableCapability<T> registerCapability(T value) {
        return new ResettableCapability<>(value);
    }
}
