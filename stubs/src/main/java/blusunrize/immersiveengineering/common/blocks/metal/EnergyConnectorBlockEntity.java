// Stand-in for IE's energy connector.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.api.wires.localhandlers.EnergyTransferHandler;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

public class EnergyConnectorBlockEntity extends IEBaseBlockEntity implements EnergyTransferHandler.EnergyConnector {
    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(2048);

    /**
     * Hands energy on to the block the connector is attached to.
     */
    public void tickServer() {
        energyStorage.extractEnergy(256, false);
    }

    @Override
    public int getAvailableEnergy() {
        return energyStorage.getEnergyStored();
    }

    @Override
    public int getRequestedEnergy() {
        return energyStorage.getMaxEnergyStored() - energyStorage.getEnergyStored();
    }

    @Override
    public void insertEnergy(int amount) {
        energyStorage.receiveEnergy(amount, false);
    }

    @Override
    public void extractEnergy(int amount) {
        energyStorage.extractEnergy(amount, false);
    }
}
