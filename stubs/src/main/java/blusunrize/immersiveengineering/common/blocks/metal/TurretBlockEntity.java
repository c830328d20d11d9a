// Stand-in for IE's turret.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

public class TurretBlockEntity extends IEBaseBlockEntity {
    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(16000);

    public void tickServer() {
        energyStorage.extractEnergy(64, false);
    }

    /**
     * Sends the turret's new look to the clients.
     */
    public void doGraphicalUpdates() {
        level.sendBlockUpdated(worldPosition);
    }
}
