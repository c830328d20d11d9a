// Stand-in for IE's WrappingEnergyStorage.
package blusunrize.immersiveengineering.api.energy;

import net.minecraftforge.energy.IEnergyStorage;

public record WrappingEnergyStorage(IEnergyStorage base) implements IEnergyStorage {
    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        return base.receiveEnergy(maxReceive, simulate);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        return base.extractEnergy(maxExtract, simulate);
    }

    @Override
    public int getEnergyStored() {
        return base.getEnergyStored();
    }

    @Override
    public int getMaxEnergyStored() {
        return base.getMaxEnergyStored();
    }

    @Override
    public boolean canExtract() {
        return base.canExtract();
    }

    @Override
    public boolean canReceive() {
        return base.canReceive();
    }
}
