// Stand-in for IE's GeneratorFuel recipe.
package blusunrize.immersiveengineering.api.energy;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

public record GeneratorFuel(int burnTime) {
    public static final Map<Fluid, GeneratorFuel> FUELS = new HashMap<>();

    public int getBurnTime() {
        return burnTime;
    }

    /**
     * Ignores level and reads FUELS, whereas IE looks fuels up among the level's recipes.
     */
    public static GeneratorFuel getFor(Level level, Fluid fluid) {
        return FUELS.get(fluid);
    }
}
