// Stand-in for IE's MutableEnergyStorage.
package blusunrize.immersiveengineering.api.energy;

import net.minecraftforge.energy.IEnergyStorage;

public class MutableEnergyStorage implements IEnergyStorage {
    private final int capacity;
    private int stored;

    public MutableEnergyStorage(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        int received = Math.min(capacity - stored, maxReceive);
        if (!simulate) {
            stored += received;
        }
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        int extracted = Math.min(stored, maxExtract);
        if (!simulate) {
            stored -= extracted;
        }
        return extracted;
    }

    /**
     * Adds without clamping, so stored can pass capacity or drop below 0, unlike IE, which clamps
     * to that range.
     */
    public void modifyEnergyStored(int amount) {
        stored += amount;
    }

    public void setStoredEnergy(int stored) {
        this.stored = stored;
    }

    @Override
    public int getEnergyStored() {
        return stored;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return true;
    }

    @Override
    public boolean canReceive() {
        return true;
    }
}
