// Stand-in for IE's charging station.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.AveragingEnergyStorage;
import blusunrize.immersiveengineering.api.energy.NullEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import net.minecraftforge.energy.IEnergyStorage;

public class ChargingStationBlockEntity extends IEBaseBlockEntity {
    public final AveragingEnergyStorage energyStorage = new AveragingEnergyStorage(32000);
    /** The energy of the item on the station. */
    public IEnergyStorage item = NullEnergyStorage.INSTANCE;
    private boolean charging;

    /**
     * Charges the item with what it takes, up to 256 a tick.
     */
    public void tickServer() {
        int accepted = item.receiveEnergy(energyStorage.extractEnergy(256, true), true);
        if (accepted > 0) {
            item.receiveEnergy(energyStorage.extractEnergy(accepted, false), false);
            charging = true;
        } else {
            charging = false;
        }
    }
}
