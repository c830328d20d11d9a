// Stand-in for IE's fluid placer.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.common.blocks.IEBaseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidTank;

public class FluidPlacerBlockEntity extends IEBaseBlockEntity {
    public final FluidTank tank = new FluidTank(4000);

    public void tickServer() {
        place(worldPosition.relative(Direction.DOWN), tank, level);
    }

    /**
     * Places a bucket of the tank's fluid at pos when the tank holds one and pos holds no fluid.
     */
    private static boolean place(BlockPos pos, FluidTank tank, Level world) {
        if (tank.getFluidAmount() < 1000 || world.fluids.containsKey(pos)) {
            return false;
        }
        world.fluids.put(pos, tank.drain(1000, FluidAction.EXECUTE).getFluid());
        return true;
    }
}
