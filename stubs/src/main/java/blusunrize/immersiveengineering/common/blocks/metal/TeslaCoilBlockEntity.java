// Stand-in for IE's tesla coil.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

public class TeslaCoilBlockEntity extends IEBaseBlockEntity {
    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(48000);

    public void tickServer() {
        energyStorage.extractEnergy(256, false);
    }
}
