// Stand-in for IE's EnergyHelper.
package blusunrize.immersiveengineering.common.util;

import java.util.List;

import net.minecraftforge.energy.IEnergyStorage;

public final class EnergyHelper {
    private EnergyHelper() {
    }

    /**
     * Offers amount to the outputs in turn and returns what none of them took.
     */
    public static int distributeFlux(List<IEnergyStorage> outputs, int amount, boolean simulate) {
        for (IEnergyStorage output : outputs) {
            amount -= output.receiveEnergy(amount, simulate);
        }
        return amount;
    }
}
