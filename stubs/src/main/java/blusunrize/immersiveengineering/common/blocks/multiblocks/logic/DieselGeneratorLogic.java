// Stand-in for IE's diesel generator logic.
package blusunrize.immersiveengineering.common.blocks.multiblocks.logic;

import blusunrize.immersiveengineering.api.energy.GeneratorFuel;
import blusunrize.immersiveengineering.api.multiblocks.blocks.component.IClientTickableComponent;
import blusunrize.immersiveengineering.api.multiblocks.blocks.component.IServerTickableComponent;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.api.multiblocks.blocks.logic.IMultiblockLogic;
import blusunrize.immersiveengineering.api.utils.CapabilityReference;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.templates.FluidTank;

public class DieselGeneratorLogic implements IMultiblockLogic<DieselGeneratorLogic.State>,
        IServerTickableComponent<DieselGeneratorLogic.State>, IClientTickableComponent<DieselGeneratorLogic.State> {
    /**
     * The body is empty in this stub, so no fuel is burned and no energy is sent; in Immersive
     * Engineering this tick burns fuel from the tank and powers the outputs.
     */
    @Override
    public void tickServer(IMultiblockContext<State> context) {
    }

    public static class State {
        public final FluidTank tank = new FluidTank(24000);
        public final RSState rsState = new RSState();
        private final List<CapabilityReference<IEnergyStorage>> energyOutputs = new ArrayList<>();
        private final BiFunction<Level, Fluid, GeneratorFuel> recipeGetter = GeneratorFuel::getFor;
        private int consumeTick;
        private boolean active;
    }

    /**
     * Whether redstone lets the generator run.
     */
    public static class RSState {
        public boolean enabled = true;

        public boolean isEnabled(IMultiblockContext<?> context) {
            return enabled;
        }
    }
}
