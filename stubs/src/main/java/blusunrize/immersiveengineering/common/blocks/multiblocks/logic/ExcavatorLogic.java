// Stand-in for IE's excavator logic.
package blusunrize.immersiveengineering.common.blocks.multiblocks.logic;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;

public class ExcavatorLogic {
    private static final int POWER = 4096;

    /**
     * Digs when a whole tick's power is stored, and takes it.
     */
    public void tickServer(IMultiblockContext<State> context) {
        MutableEnergyStorage energy = context.getState().energy;
        if (energy.extractEnergy(POWER, true) == POWER) {
            energy.extractEnergy(POWER, false);
        }
    }

    public static class State {
        public final MutableEnergyStorage energy = new MutableEnergyStorage(64000);
    }
}
