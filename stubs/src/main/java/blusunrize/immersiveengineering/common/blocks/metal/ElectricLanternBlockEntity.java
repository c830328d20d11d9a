// Stand-in for IE's electric lantern.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

public class ElectricLanternBlockEntity extends IEBaseBlockEntity {
    public int energyStorage;

    /**
     * A lit lantern uses one a tick.
     */
    public void tickServer() {
        if (energyStorage > 0) {
            energyStorage--;
        }
    }
}
