// Stand-in for IE's blast furnace preheater.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

public class BlastFurnacePreheaterBlockEntity extends IEBaseBlockEntity {
    private static final int POWER = 32;

    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(16000);
    private boolean active;

    /**
     * Speeds the blast furnace up by one when a tick's power is stored, and takes it.
     */
    public int doSpeedup() {
        if (energyStorage.extractEnergy(POWER, true) < POWER) {
            return 0;
        }
        energyStorage.extractEnergy(POWER, false);
        active = true;
        return 1;
    }

    public Void turnOff() {
        active = false;
        return null;
    }
}
