// Stand-in for IE's capacitor.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import net.minecraft.core.Direction;
import net.minecraftforge.energy.IEnergyStorage;

public class CapacitorBlockEntity extends IEBaseBlockEntity {
    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(100000);

    /**
     * Hands energy on to a capacitor on that side, as much as it takes.
     */
    public void transferEnergy(Direction side) {
        if (level.blockEntities.get(worldPosition.relative(side)) instanceof CapacitorBlockEntity target) {
            IEnergyStorage storage = energyStorage;
            int moved = target.energyStorage.receiveEnergy(storage.extractEnergy(1024, true), false);
            storage.extractEnergy(moved, false);
        }
    }
}
