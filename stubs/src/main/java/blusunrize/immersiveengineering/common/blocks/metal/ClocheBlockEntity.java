// Stand-in for IE's garden cloche.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.items.ItemStackHandler;

public class ClocheBlockEntity extends IEBaseBlockEntity {
    private static final int POWER = 80;

    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(16000);
    public final ItemStackHandler output = new ItemStackHandler(1);
    private float growth;

    /**
     * Grows a quarter a powered tick; ripe, the crop goes to the output, or waits while it is
     * full. Without power the growth is lost.
     */
    public void tickServer() {
        if (growth >= 1) {
            if (ItemHandlerHelper.insertItem(output, new ItemStack(2), false).m_41619_()) {
                growth = 0;
            } else {
                growth = 1;
            }
        } else if (energyStorage.extractEnergy(POWER, false) == POWER) {
            growth += 0.25f;
        } else {
            growth = 0;
        }
    }
}
