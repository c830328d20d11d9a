/*
 * Mixin accessor interface over DieselGeneratorLogic.State. Once the mixin is applied, any State
 * can be cast to this interface. Each method then reads or writes the State field that has the
 * method's name without its get or set prefix. With remap = false, those field names are used
 * exactly as written and are not mapped. The tests reach consumeTick, active and the energy
 * outputs list through such casts.
 */
package org.github.melodiccougar7.immersivefixes.mixin.common.helper;

import blusunrize.immersiveengineering.api.energy.GeneratorFuel;
import blusunrize.immersiveengineering.api.utils.CapabilityReference;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.DieselGeneratorLogic;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reaches the private fields of DieselGeneratorLogic.State that DieselGeneratorLogicMixin reads
 * and writes.
 */
@Mixin(value = DieselGeneratorLogic.State.class, remap = false)
public interface DieselGeneratorLogicAccessor {
    @Accessor
    List<CapabilityReference<IEnergyStorage>> getEnergyOutputs();

    @Accessor
    BiFunction<Level, Fluid, GeneratorFuel> getRecipeGetter();

    @Accessor
    int getConsumeTick();

    @Accessor
    void setConsumeTick(int consumeTick);

    @Accessor
    boolean getActive();

    @Accessor
    void setActive(boolean active);
}
