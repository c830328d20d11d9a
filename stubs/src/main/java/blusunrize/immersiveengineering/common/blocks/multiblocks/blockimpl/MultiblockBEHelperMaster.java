// Stand-in for IE's MultiblockBEHelperMaster.
package blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl;

import blusunrize.immersiveengineering.api.multiblocks.blocks.registry.MultiblockBlockEntityMaster;

public record MultiblockBEHelperMaster<State>(MultiblockBlockEntityMaster masterBE, State state) {
    public MultiblockBlockEntityMaster getMasterBE() {
        return masterBE;
    }

    public State getState() {
        return state;
    }
}
