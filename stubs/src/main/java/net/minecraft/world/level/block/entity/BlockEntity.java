// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class BlockEntity {
    protected Level level;
    protected BlockPos worldPosition;

    public Level m_58904_() {
        return level;
    }

    public BlockPos m_58899_() {
        return worldPosition;
    }

    /**
     * Minecraft also updates comparator neighbours here when the block is not air.
     */
    public void setChanged() {
        if (level != null) {
            level.m_151543_(worldPosition);
        }
    }

    /**
     * Puts this block entity at pos in level; a null level leaves it without one.
     */
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> T place(Level level, BlockPos pos) {
        this.level = level;
        this.worldPosition = pos;
        if (level != null) {
            level.blockEntities.put(pos, this);
        }
        return (T) this;
    }
}
