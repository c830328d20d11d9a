/*
 * Mixin that replaces the Diesel Generator multiblock's server tick with a copy that also calls
 * ChunkDirty.mark when the fuel consume tick changes. Each tick it checks the redstone control and
 * tank, collects the energy outputs that are present, and looks up the fuel recipe. If outputs can
 * take power, it counts down the consume tick, drains fuel when it reaches zero, and distributes
 * power while ticks remain. The active flag is then synced through the multiblock context only
 * when it differs from the stored one.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.energy.GeneratorFuel;
import blusunrize.immersiveengineering.api.multiblocks.blocks.component.IClientTickableComponent;
import blusunrize.immersiveengineering.api.multiblocks.blocks.component.IServerTickableComponent;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.api.multiblocks.blocks.logic.IMultiblockLogic;
import blusunrize.immersiveengineering.api.utils.CapabilityReference;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.DieselGeneratorLogic;
import blusunrize.immersiveengineering.common.config.IEServerConfig;
import blusunrize.immersiveengineering.common.util.EnergyHelper;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;

import org.github.melodiccougar7.immersivefixes.mixin.common.helper.DieselGeneratorLogicAccessor;
import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * The Diesel Generator consumes fuel but we don't set it dirty when the consume tick changes.
 */
@Mixin(DieselGeneratorLogic.class)
public abstract class DieselGeneratorLogicMixin implements IMultiblockLogic<DieselGeneratorLogic.State>,
        IServerTickableComponent<DieselGeneratorLogic.State>, IClientTickableComponent<DieselGeneratorLogic.State> {

    /**
     * @reason Mark the chunk dirty whenever the consume tick changes.
     */
    @Overwrite(remap = false)
    public void tickServer(IMultiblockContext<DieselGeneratorLogic.State> context) {
        // The State object carries the tank, redstone state and, through
        // DieselGeneratorLogicAccessor, the consume tick, active flag, energy outputs and recipe
        // getter.
        DieselGeneratorLogic.State state = context.getState();
        // Cast to accessor interface to use a duck type accessor ;)
        DieselGeneratorLogicAccessor accessor = (DieselGeneratorLogicAccessor) state;
        // Starts false so that any path that does not generate this tick ends with the generator
        // shown as inactive.
        boolean activeNow = false;
        // Nothing runs when redstone disables the generator or the tank holds no fluid; in that
        // case activeNow stays false.
        if (state.rsState.isEnabled(context) && !state.tank.getFluid().isEmpty()) {
            int output = IEServerConfig.MACHINES.dieselGen_output.get();
            // Outputs whose capability reference gives null are dropped, so an empty list means no
            // neighbour can currently receive energy.
            List<IEnergyStorage> presentOutputs = accessor.getEnergyOutputs().stream()
                    .map(CapabilityReference::getNullable)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            // Fuel is resolved from the tank's fluid each tick; a fluid with no recipe gives null
            // and stops generation.
            GeneratorFuel recipe = accessor.getRecipeGetter()
                    .apply(context.getLevel().getRawLevel(), state.tank.getFluid().getFluid());
            if (recipe != null && !presentOutputs.isEmpty()) {
                // Can we accept power?
                if (EnergyHelper.distributeFlux(presentOutputs, output, true) < output) {
                    // consumeTick counts down one per tick while power can be delivered; it is a
                    // local copy so it can be compared with the stored value later.
                    int consumeTick = accessor.getConsumeTick() - 1;
                    // Need new fuel?
                    if (consumeTick <= 0) {
                        int burnTime = recipe.getBurnTime();
                        // Fluid drained per refuel shrinks as burn time grows: a burn time of 2000
                        // drains max(1, 10000/2000) = 5 and sets consumeTick to max(10, 2) = 10; a
                        // burn time of 20000 drains 1 and sets 20.
                        int toConsume = Math.max(1, 10000 / burnTime);
                        if (state.tank.getFluidAmount() >= toConsume) {
                            state.tank.drain(toConsume, IFluidHandler.FluidAction.EXECUTE);
                            consumeTick = Math.max(10, burnTime / 1000);
                        } else {
                            // With too little fuel for one refuel, consumeTick stays at 0, so no
                            // power is generated and activeNow remains false.
                            consumeTick = 0;
                        }
                    }
                    // Must run before setConsumeTick, because it compares against the value still
                    // stored from the previous tick.
                    if (consumeTick != accessor.getConsumeTick()) ChunkDirty.mark(context);

                    accessor.setConsumeTick(consumeTick);
                    // Power is only distributed for real (simulate false) while ticks remain,
                    // after the simulated check above confirmed some could be accepted.
                    if (consumeTick > 0) {
                        activeNow = true;
                        // Generate Power
                        EnergyHelper.distributeFlux(presentOutputs, output, false);
                    }
                }
            }
        }
        // The master is only marked and synced on a change of the active flag, not on every tick.
        if (activeNow != accessor.getActive()) {
            accessor.setActive(activeNow);
            context.markMasterDirty();
            context.requestMasterBESync();
        }
    }
}
