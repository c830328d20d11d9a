// Stand-in for IE's AveragingEnergyStorage.
package blusunrize.immersiveengineering.api.energy;

/**
 * Keeps only capacity, unlike IE's AveragingEnergyStorage, which also tracks average energy flow.
 */
public class AveragingEnergyStorage extends MutableEnergyStorage {
    public AveragingEnergyStorage(int capacity) {
        super(capacity);
    }
}
