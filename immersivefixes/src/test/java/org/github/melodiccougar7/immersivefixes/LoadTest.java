/*
 * Loads the mod in the host with Start.load and requires Start.problems to report an empty list,
 * meaning no mixin of the config failed.
 */
package org.github.melodiccougar7.immersivefixes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Start;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Job 0: the host constructs the mod and every mixin of its config applies to its target.
 */
class LoadTest {
    @Test
    void everyMixinOfTheConfigApplies() throws Exception {
        assertEquals(List.of(), Start.problems(Start.load()));
    }
}
