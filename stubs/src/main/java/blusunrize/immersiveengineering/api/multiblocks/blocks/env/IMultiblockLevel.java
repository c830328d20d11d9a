// Stand-in for IE's IMultiblockLevel.
package blusunrize.immersiveengineering.api.multiblocks.blocks.env;

import net.minecraft.world.level.Level;

public interface IMultiblockLevel {
    Level getRawLevel();
}
