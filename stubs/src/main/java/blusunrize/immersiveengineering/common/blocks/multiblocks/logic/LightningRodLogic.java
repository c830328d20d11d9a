// Stand-in for IE's lightning rod logic.
package blusunrize.immersiveengineering.common.blocks.multiblocks.logic;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.api.energy.NullEnergyStorage;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;

import net.minecraftforge.energy.IEnergyStorage;

public class LightningRodLogic {
    /**
     * A strike fills the buffer; then the output takes what it can.
     */
    public void tickServer(IMultiblockContext<State> context) {
        State state = context.getState();
        if (state.struck) {
            state.struck = false;
            state.energy.setStoredEnergy(state.energy.getMaxEnergyStored());
        }
        state.energy.modifyEnergyStored(-state.output.receiveEnergy(state.energy.getEnergyStored(), false));
    }

    public static class State {
        public final MutableEnergyStorage energy = new MutableEnergyStorage(50000);
        public IEnergyStorage output = NullEnergyStorage.INSTANCE;
        public boolean struck;
    }
}
