/*
 * Base for the block entity tests. Each test instance owns a fresh Level, puts block entities into
 * it with place, and checks the positions the level recorded in changed with assertMarks. Because
 * assertMarks also advances gameTime, a block entity that marks again in a later step is seen
 * again.
 */
package org.github.melodiccougar7.immersivefixes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluid;

/**
 * A level of the stand-in host to place block entities in and read the chunk marks from.
 */
abstract class HostTest {
    static final Fluid WATER = new Fluid();

    final Level level = new Level();
    private int placed;

    /**
     * Places be in the level, each at a position of its own.
     */
    <T extends BlockEntity> T place(T be) {
        // Positions step 10 blocks along x at height 64, giving (0,64,0), (10,64,0) and so on. A
        // neighbour one block away therefore never lands on another placed entity.
        return be.place(level, new BlockPos(10 * placed++, 64, 0));
    }

    /**
     * Asserts the marks since the last call, in order, then moves the game on a tick.
     */
    void assertMarks(BlockEntity... marked) {
        // Compares the m_58899_ values of marked, in order, with level.changed. Clearing the list
        // and advancing time then let the next step be checked alone.
        assertEquals(Stream.of(marked).map(BlockEntity::m_58899_).toList(), level.changed);
        level.changed.clear();
        level.gameTime++;
    }
}
