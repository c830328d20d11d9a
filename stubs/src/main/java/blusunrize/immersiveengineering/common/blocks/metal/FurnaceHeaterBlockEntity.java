// Stand-in for IE's furnace heater.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

public class FurnaceHeaterBlockEntity extends IEBaseBlockEntity {
    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(32000);

    public void tickServer() {
        energyStorage.extractEnergy(8, false);
    }
}
