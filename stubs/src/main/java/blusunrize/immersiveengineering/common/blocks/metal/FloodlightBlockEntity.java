// Stand-in for IE's floodlight.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;

public class FloodlightBlockEntity extends IEBaseBlockEntity {
    public int energyStorage;
    public final List<BlockPos> fakeLights = new ArrayList<>();

    /**
     * A lit floodlight uses 5 a tick and lights the block above it.
     */
    public void tickServer() {
        if (energyStorage >= 5) {
            energyStorage -= 5;
            if (fakeLights.isEmpty()) {
                fakeLights.add(worldPosition.relative(Direction.UP));
            }
        }
    }

    public void writeCustomNBT(CompoundTag nbt, boolean descPacket) {
        nbt.putInt("energyStorage", energyStorage);
    }

    public void readCustomNBT(CompoundTag nbt, boolean descPacket) {
        energyStorage = nbt.getInt("energy");
    }
}
