// Stand-in for IE's electromagnet.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

public class ElectromagnetBlockEntity extends IEBaseBlockEntity {
    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(8000);

    public void tickServer() {
        energyStorage.extractEnergy(16, false);
    }
}
