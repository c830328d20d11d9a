// Stand-in for IE's MultiblockContext.
package blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl;

import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockLevel;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.util.LazyOptional;

public record MultiblockContext<State>(MultiblockBEHelperMaster<State> masterHelper) implements IMultiblockContext<State> {
    @Override
    public State getState() {
        return masterHelper.getState();
    }

    @Override
    public IMultiblockLevel getLevel() {
        return () -> masterHelper.getMasterBE().m_58904_();
    }

    @Override
    public void markMasterDirty() {
        masterHelper.getMasterBE().setChanged();
    }

    @Override
    public void requestMasterBESync() {
        BlockEntity master = masterHelper.getMasterBE();
        master.m_58904_().sendBlockUpdated(master.m_58899_());
    }

    /**
     * Exposes value as a capability of the multiblock.
     */
    public <T> LazyOptional<T> registerCapability(T value) {
        return LazyOptional.of(() -> value);
    }
}
