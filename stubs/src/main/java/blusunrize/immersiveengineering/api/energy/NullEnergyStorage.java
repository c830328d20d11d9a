// Stand-in for IE's NullEnergyStorage.
package blusunrize.immersiveengineering.api.energy;

public class NullEnergyStorage extends MutableEnergyStorage {
    public static final NullEnergyStorage INSTANCE = new NullEnergyStorage();

    private NullEnergyStorage() {
        super(0);
    }
}
