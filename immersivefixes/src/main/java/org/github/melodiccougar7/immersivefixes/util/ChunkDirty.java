/*
 * Decides which storages get dirty-marking wrappers, and marks block entities dirty at most once
 * per game tick. The wrappers pass reads straight through and route writes through extractEnergy,
 * fill and drain. These perform the real operation first and call mark only for a non-simulated
 * change that moved energy or fluid. mark(context) resolves a multiblock context to its master
 * before marking.
 */
package org.github.melodiccougar7.immersivefixes.util;

import blusunrize.immersiveengineering.api.energy.NullEnergyStorage;
import blusunrize.immersiveengineering.api.energy.WrappingEnergyStorage;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.common.blocks.metal.CapacitorCreativeBlockEntity;
import blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl.MultiblockContext;
import blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl.WrappingMultiblockContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.jetbrains.annotations.NotNull;

/**
 * Shared dirty/storage helpers. The throttle timestamp lives behind {@link Stamped} so block
 * entities and multiblock masters can each mix it in.
 */
public final class ChunkDirty {
    private ChunkDirty() {
    }

    /**
     * Implemented by mixins on block entities and multiblock masters; the value is the tick of the
     * last mark that reached the level.
     */
    public interface Stamped {
        long immersiveFixes$getDirtyTick();

        void immersiveFixes$setDirtyTick(long tick);
    }

    /**
     * Wraps fluid tanks and plain energy storages so changes mark the owner dirty. Creative
     * capacitors, wrapping and null energy storages are returned unchanged.
     */
    public static Object wrap(Object storage, BlockEntity owner) {
        // This check comes first, so a creative capacitor keeps every storage unwrapped, tanks
        // included.
        if (owner instanceof CapacitorCreativeBlockEntity) {
            return storage;
        }
        // The wrapper holds the tank itself, so tank state is shared, not copied; callers see a
        // plain IFluidHandler.
        if (storage instanceof FluidTank tank) {
            return new DirtyFluidHandler(tank, owner);
        }
        // Wrapping and null energy storages pass through unchanged. Any other energy storage gets
        // a marking wrapper, and any other type is returned as it is.
        if (storage instanceof IEnergyStorage energy
                && !(energy instanceof WrappingEnergyStorage)
                && !(energy instanceof NullEnergyStorage)) {
            return new DirtyEnergyStorage(energy, owner);
        }
        return storage;
    }

    public static void mark(BlockEntity be) {
        Level level = be.m_58904_();
        // Returns before the stamp is touched, so these cases neither mark nor use up the tick.
        if (level == null || level.f_46443_) {
            return;
        }
        // At most one mark per block entity per game tick
        if (be instanceof Stamped stamped) {
            // For example, two marks at tick 1200 set the stamp on the first and return early on
            // the second, while a mark at tick 1201 goes through. A block entity that is not
            // Stamped skips this and is marked on every call.
            long now = level.m_46467_();
            if (stamped.immersiveFixes$getDirtyTick() == now) {
                return;
            }
            stamped.immersiveFixes$setDirtyTick(now);
        }
        level.m_151543_(be.m_58899_());
    }

    /**
     * Unwraps wrapping contexts down to the real one and marks its master BE directly; any other
     * context falls back to {@code markMasterDirty()}.
     */
    public static void mark(IMultiblockContext<?> context) {
        IMultiblockContext<?> ctx = context;
        // Peels wrappers to any depth, so a context wrapped twice still reaches the real one.
        while (ctx instanceof WrappingMultiblockContext<?> wrapper) {
            ctx = wrapper.inner();
        }
        if (ctx instanceof MultiblockContext<?> real) {
            // The master path applies the per-tick throttle; the fallback below is not throttled
            // here.
            mark(real.masterHelper().getMasterBE());
        } else {
            ctx.markMasterDirty();
        }
    }

    public static int extractEnergy(BlockEntity be, IEnergyStorage handler, int maxExtract, boolean simulate) {
        int extracted = handler.extractEnergy(maxExtract, simulate);
        // A simulated or empty extraction returns the same value but leaves the owner unmarked.
        if (!simulate && extracted > 0) {
            mark(be);
        }
        return extracted;
    }

    public static int extractEnergy(IMultiblockContext<?> context, IEnergyStorage handler, int maxExtract, boolean simulate) {
        int extracted = handler.extractEnergy(maxExtract, simulate);
        if (!simulate && extracted > 0) {
            mark(context);
        }
        return extracted;
    }

    public static int fill(BlockEntity be, FluidTank tank, FluidStack stack, IFluidHandler.FluidAction action) {
        int filled = tank.fill(stack, action);
        // execute() is false for simulated fills, so a dry run never marks; a fill that takes
        // nothing also skips the mark.
        if (action.execute() && filled > 0) {
            mark(be);
        }
        return filled;
    }

    public static FluidStack drain(BlockEntity be, FluidTank tank, int maxDrain, IFluidHandler.FluidAction action) {
        FluidStack drained = tank.drain(maxDrain, action);
        if (action.execute() && !drained.isEmpty()) {
            mark(be);
        }
        return drained;
    }

    // ===== wrappers =====

    private record DirtyEnergyStorage(IEnergyStorage base, BlockEntity be) implements IEnergyStorage {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // Receiving and extracting are the record's only writes, and both mark only on a real,
            // non-simulated transfer. The four queries below delegate and never mark.
            int received = this.base.receiveEnergy(maxReceive, simulate);
            if (!simulate && received > 0) {
                mark(this.be);
            }
            return received;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return ChunkDirty.extractEnergy(this.be, this.base, maxExtract, simulate);
        }

        @Override
        public int getEnergyStored() {
            return this.base.getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            return this.base.getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return this.base.canExtract();
        }

        @Override
        public boolean canReceive() {
            return this.base.canReceive();
        }
    }

    private record DirtyFluidHandler(FluidTank tank, BlockEntity be) implements IFluidHandler {
        @Override
        public int getTanks() {
            // Queries delegate to the tank and never mark; only fill and the two drain methods can
            // mark.
            return this.tank.getTanks();
        }

        @Override
        @NotNull
        public FluidStack getFluidInTank(int tankIndex) {
            return this.tank.getFluidInTank(tankIndex);
        }

        @Override
        public int getTankCapacity(int tankIndex) {
            return this.tank.getTankCapacity(tankIndex);
        }

        @Override
        public boolean isFluidValid(int tankIndex, @NotNull FluidStack stack) {
            return this.tank.isFluidValid(tankIndex, stack);
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return ChunkDirty.fill(this.be, this.tank, resource, action);
        }

        @Override
        @NotNull
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // No helper takes a FluidStack drain, so the execute and non-empty check from
            // ChunkDirty.drain is repeated here.
            FluidStack drained = this.tank.drain(resource, action);
            if (action.execute() && !drained.isEmpty()) {
                mark(this.be);
            }
            return drained;
        }

        @Override
        @NotNull
        public FluidStack drain(int maxDrain, FluidAction action) {
            return ChunkDirty.drain(this.be, this.tank, maxDrain, action);
        }
    }
}
