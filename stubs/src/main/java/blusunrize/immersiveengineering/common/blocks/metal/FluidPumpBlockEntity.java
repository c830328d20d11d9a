// Stand-in for IE's fluid pump.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidTank;

public class FluidPumpBlockEntity extends IEBaseBlockEntity {
    private static final int POWER = 250;

    public final FluidTank tank = new FluidTank(4000);
    public final MutableEnergyStorage energyStorage = new MutableEnergyStorage(16000);
    /** Where the pump hands its fluid on to. */
    public IFluidHandler output = new FluidTank(0);

    /**
     * Draws the fluid block below into the tank when a bucket fits and its power is stored.
     */
    public void tickServer() {
        BlockPos below = worldPosition.relative(Direction.DOWN);
        Fluid fluid = level.fluids.get(below);
        if (fluid == null || energyStorage.getEnergyStored() < POWER) {
            return;
        }
        FluidStack bucket = new FluidStack(fluid, 1000);
        if (tank.fill(bucket, FluidAction.SIMULATE) == 1000) {
            energyStorage.extractEnergy(POWER, false);
            level.fluids.remove(below);
            tank.fill(bucket, FluidAction.EXECUTE);
        }
    }

    /**
     * Draws a bucket from the fluid at side without using it up; when only part of it fits, the
     * draw costs half.
     */
    public void gatherInfiniteFluidFromWorld(Direction side) {
        Fluid fluid = level.fluids.get(worldPosition.relative(side));
        if (fluid == null || energyStorage.extractEnergy(POWER, true) < POWER) {
            return;
        }
        FluidStack bucket = new FluidStack(fluid, 1000);
        int room = tank.fill(bucket, FluidAction.SIMULATE);
        if (room == 1000) {
            energyStorage.extractEnergy(POWER, false);
        } else if (room > 0) {
            energyStorage.extractEnergy(POWER / 2, false);
        }
        tank.fill(bucket, FluidAction.EXECUTE);
    }

    /**
     * Hands fs on to the output at 1 power per 10 mB; returns how much went.
     */
    public int outputFluid(FluidStack fs, FluidAction action) {
        int cost = output.fill(fs, FluidAction.SIMULATE) / 10;
        if (energyStorage.extractEnergy(cost, true) < cost) {
            return 0;
        }
        if (action.execute()) {
            energyStorage.extractEnergy(cost, false);
        }
        return output.fill(fs, action);
    }

    /**
     * Whether the power for pressurized output is stored; with consumePower it is taken.
     */
    public boolean canOutputPressurized(boolean consumePower) {
        if (energyStorage.extractEnergy(POWER, true) < POWER) {
            return false;
        }
        if (consumePower) {
            energyStorage.extractEnergy(POWER, false);
        }
        return true;
    }
}
