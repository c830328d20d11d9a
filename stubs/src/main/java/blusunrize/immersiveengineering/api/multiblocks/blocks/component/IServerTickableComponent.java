// Stand-in for IE's IServerTickableComponent.
package blusunrize.immersiveengineering.api.multiblocks.blocks.component;

import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;

public interface IServerTickableComponent<State> {
    void tickServer(IMultiblockContext<State> context);
}
