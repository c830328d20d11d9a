/*
 * Mixin that routes the Fluid Pump's tank fills and energy draws through ChunkDirty, so both fluid
 * intake and energy use reach it. Fills in tickServer and gatherInfiniteFluidFromWorld go through
 * ChunkDirty.fill. Energy extraction in gatherInfiniteFluidFromWorld, outputFluid and
 * canOutputPressurized goes through ChunkDirty.extractEnergy. Each wrapper returns the underlying
 * result, so the pump's own logic is unaffected.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.metal.FluidPumpBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.github.melodiccougar7.immersivefixes.util.ChunkDirty;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The Fluid Pump consumes RF and fills its tank but we don't set it dirty.
 */
@Mixin(value = FluidPumpBlockEntity.class, remap = false)
public abstract class FluidPumpBlockEntityMixin {

    /**
     * One redirect covers fill calls in two methods; require = 4 counts matches across both, so a
     * missing site in either fails loading.
     */
    @Redirect(method = {"tickServer()V", "gatherInfiniteFluidFromWorld(Lnet/minecraft/core/Direction;)V"},
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/fluids/capability/templates/FluidTank;fill(Lnet/minecraftforge/fluids/FluidStack;Lnet/minecraftforge/fluids/capability/IFluidHandler$FluidAction;)I"),
            require = 4
    )
    private int immersiveFixes$dirtyOnFill(FluidTank tank, FluidStack resource, IFluidHandler.FluidAction action) {
        // The FluidAction is passed on, so simulated fills still only report what would be
        // accepted.
        return ChunkDirty.fill((BlockEntity) (Object) this, tank, resource, action);
    }

    /**
     * Spans three methods with seven extractEnergy sites in total, each of which must match for
     * the mixin to load.
     */
    @Redirect(method = {"gatherInfiniteFluidFromWorld(Lnet/minecraft/core/Direction;)V",
            "outputFluid(Lnet/minecraftforge/fluids/FluidStack;Lnet/minecraftforge/fluids/capability/IFluidHandler$FluidAction;)I",
            "canOutputPressurized(Z)Z"},
            at = @At(value = "INVOKE", target = "Lblusunrize/immersiveengineering/api/energy/MutableEnergyStorage;extractEnergy(IZ)I"),
            require = 7
    )
    private int immersiveFixes$dirtyOnExtract(MutableEnergyStorage storage, int maxExtract, boolean simulate) {
        // Returns the real extraction result, which outputFluid and canOutputPressurized rely on
        // when deciding how much to push.
        return ChunkDirty.extractEnergy((BlockEntity) (Object) this, storage, maxExtract, simulate);
    }
}
