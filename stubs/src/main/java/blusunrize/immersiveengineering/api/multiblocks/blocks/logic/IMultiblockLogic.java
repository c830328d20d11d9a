// Stand-in for IE's IMultiblockLogic.
package blusunrize.immersiveengineering.api.multiblocks.blocks.logic;

public interface IMultiblockLogic<State> {
}
