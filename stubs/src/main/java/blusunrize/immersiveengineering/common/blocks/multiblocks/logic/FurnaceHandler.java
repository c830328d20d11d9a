// Stand-in for IE's FurnaceHandler of furnace-style multiblocks.
package blusunrize.immersiveengineering.common.blocks.multiblocks.logic;

import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;

public class FurnaceHandler {
    private int burnTime;
    /** Fuel items waiting to burn. */
    public int fuel;

    /**
     * Burns on, or lights the next fuel; returns whether the furnace burns.
     */
    public boolean tickServer(IMultiblockContext<?> context) {
        if (burnTime > 0) {
            burnTime--;
            return true;
        }
        if (fuel > 0) {
            fuel--;
            burnTime = 200;
            return true;
        }
        return false;
    }
}
