// Stand-in for IE's fluid pipe.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import net.minecraft.core.Direction;

public class FluidPipeBlockEntity extends IEBaseBlockEntity {
    private byte connections;

    /**
     * One bit a side that has a pipe next to it; the result is kept in connections.
     */
    public byte getAvailableConnectionByte() {
        byte found = 0;
        for (Direction side : Direction.values()) {
            if (level.blockEntities.get(worldPosition.relative(side)) instanceof FluidPipeBlockEntity) {
                found |= 1 << side.ordinal();
            }
        }
        connections = found;
        return found;
    }
}
