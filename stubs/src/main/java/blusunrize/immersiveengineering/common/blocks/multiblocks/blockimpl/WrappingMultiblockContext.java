// Stand-in for IE's WrappingMultiblockContext.
package blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl;

import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockLevel;

public record WrappingMultiblockContext<State>(IMultiblockContext<State> inner) implements IMultiblockContext<State> {
    @Override
    public State getState() {
        return inner.getState();
    }

    @Override
    public IMultiblockLevel getLevel() {
        return inner.getLevel();
    }

    @Override
    public void markMasterDirty() {
        inner.markMasterDirty();
    }

    @Override
    public void requestMasterBESync() {
        inner.requestMasterBESync();
    }
}
