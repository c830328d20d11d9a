// Stand-in for IE's IMultiblockContext.
package blusunrize.immersiveengineering.api.multiblocks.blocks.env;

public interface IMultiblockContext<State> {
    State getState();

    IMultiblockLevel getLevel();

    void markMasterDirty();

    void requestMasterBESync();
}
