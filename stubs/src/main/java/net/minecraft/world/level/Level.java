// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;

public class Level {
    public boolean f_46443_;
    /** The game time; a test moves it on. */
    public long gameTime;
    /** Positions whose chunk must be saved, one entry a mark. */
    public final List<BlockPos> changed = new ArrayList<>();
    /** Positions whose block was sent to the clients again. */
    public final List<BlockPos> updated = new ArrayList<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Fluid blocks standing in the world. */
    public final Map<BlockPos, Fluid> fluids = new HashMap<>();

    public long m_46467_() {
        return gameTime;
    }

    public void m_151543_(BlockPos pos) {
        changed.add(pos);
    }

    /**
     * Minecraft's takes old and new block states and flags too; this records pos only.
     */
    public void sendBlockUpdated(BlockPos pos) {
        updated.add(pos);
    }
}
