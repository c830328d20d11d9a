// Stand-in for IE's MultiblockBlockEntityMaster.
package blusunrize.immersiveengineering.api.multiblocks.blocks.registry;

import net.minecraft.world.level.block.entity.BlockEntity;

public class MultiblockBlockEntityMaster extends BlockEntity {
}
