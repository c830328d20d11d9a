// Stand-in for Forge's FluidStack.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;

public record FluidStack(Fluid fluid, int amount) {
    /**
     * Forge's EMPTY holds Fluids.EMPTY, not null.
     */
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isEmpty() {
        return amount <= 0;
    }
}
