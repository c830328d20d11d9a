/*
 * Ticks multiblock logic, wire handlers and wrapped storages against one placed
 * MultiblockBlockEntityMaster, then checks through HostTest the marks the level recorded. Each
 * logic gets its state through context, which wraps the state in a MultiblockBEHelperMaster owned
 * by master. A mark of the multiblock therefore shows up as master's position. The diesel
 * generator tests build states with generator and reach private fields through
 * DieselGeneratorLogicAccessor. Burn times come from a map filled once for the class: DIESEL at
 * 2000 and WATER at 20000.
 */
package org.github.melodiccougar7.immersivefixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blusunrize.immersiveengineering.api.energy.GeneratorFuel;
import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.api.energy.NullEnergyStorage;
import blusunrize.immersiveengineering.api.energy.WrappingEnergyStorage;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockContext;
import blusunrize.immersiveengineering.api.multiblocks.blocks.env.IMultiblockLevel;
import blusunrize.immersiveengineering.api.multiblocks.blocks.registry.MultiblockBlockEntityMaster;
import blusunrize.immersiveengineering.api.utils.CapabilityReference;
import blusunrize.immersiveengineering.api.wires.localhandlers.EnergyTransferHandler;
import blusunrize.immersiveengineering.common.blocks.metal.CapacitorCreativeBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.ElectricLanternBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.EnergyConnectorBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.TurretBlockEntity;
import blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl.MultiblockBEHelperMaster;
import blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl.MultiblockContext;
import blusunrize.immersiveengineering.common.blocks.multiblocks.blockimpl.WrappingMultiblockContext;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.DieselGeneratorLogic;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.ExcavatorLogic;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.FurnaceHandler;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.LightningRodLogic;

import java.util.List;

import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.github.melodiccougar7.immersivefixes.mixin.common.helper.DieselGeneratorLogicAccessor;
import org.junit.jupiter.api.Test;

/**
 * Jobs 5, 7, 8, 13, 14, 15 and 18: multiblocks, wires and exposed storages, loaded with the mod,
 * mark their owner's chunk when their state changes, at most once a tick.
 */
class MultiblockJobsTest extends HostTest {
    private static final Fluid DIESEL = new Fluid();

    static {
        // GeneratorFuel.getFor reads this map, so a fluid missing from it has no fuel.
        GeneratorFuel.FUELS.put(DIESEL, new GeneratorFuel(2000));
        GeneratorFuel.FUELS.put(WATER, new GeneratorFuel(20000));
    }

    /**
     * This class's field initialisers run after HostTest's, so level exists when master is placed.
     * Master is the first entity placed and sits at (0,64,0).
     */
    private final MultiblockBlockEntityMaster master = place(new MultiblockBlockEntityMaster());

    private <S> MultiblockContext<S> context(S state) {
        return new MultiblockContext<>(new MultiblockBEHelperMaster<>(master, state));
    }

    /**
     * A diesel generator state with amount of fuel, outputs to a missing storage and to output.
     */
    private DieselGeneratorLogic.State generator(Fluid fuel, int amount, IEnergyStorage output) {
        DieselGeneratorLogic.State state = new DieselGeneratorLogic.State();
        // Fills amount mb of fuel. The outputs list then gets a reference holding null ahead of
        // the one to output, so the generator must pass over a missing storage.
        state.tank.fill(new FluidStack(fuel, amount), FluidAction.EXECUTE);
        ((DieselGeneratorLogicAccessor) state).getEnergyOutputs()
                .addAll(List.of(new CapabilityReference<>(null), new CapabilityReference<>(output)));
        return state;
    }

    @Test
    void dieselGeneratorBurnsFuelIntoPower() {
        MutableEnergyStorage output = new MutableEnergyStorage(100000);
        DieselGeneratorLogic.State state = generator(DIESEL, 100, output);
        DieselGeneratorLogicAccessor accessor = (DieselGeneratorLogicAccessor) state;
        DieselGeneratorLogic logic = new DieselGeneratorLogic();
        // The first tick drains 5 of the 100 mb of diesel, sets a 10-tick wait, sends 4096 energy
        // to output, turns active on and requests a sync of master. It records two marks of
        // master.
        logic.tickServer(context(state));
        assertEquals(95, state.tank.getFluidAmount());
        assertEquals(10, accessor.getConsumeTick());
        assertEquals(4096, output.getEnergyStored());
        assertTrue(accessor.getActive());
        assertEquals(List.of(master.m_58899_()), level.updated);
        assertMarks(master, master);
        // While the wait counts down from 10 to 9, no fuel is drained, but the tick still marks.
        logic.tickServer(context(state));
        assertEquals(9, accessor.getConsumeTick());
        assertEquals(95, state.tank.getFluidAmount());
        assertMarks(master);
        // With redstone off, the tick still sends another 4096 (8192 in all). It turns active off,
        // which requests a second sync.
        state.rsState.enabled = false;
        logic.tickServer(context(state));
        assertEquals(8192, output.getEnergyStored());
        assertFalse(accessor.getActive());
        assertEquals(2, level.updated.size());
        assertMarks(master);
    }

    @Test
    void dieselGeneratorDrainsAtLeastOneAndWaitsAtLeastTenTicks() {
        DieselGeneratorLogic.State state = generator(WATER, 100, new MutableEnergyStorage(100000));
        // Water burns for 20000, so it drains 1 mb, the least allowed, and waits 20 ticks. Diesel
        // at 2000 drains 5 mb and waits 10.
        new DieselGeneratorLogic().tickServer(context(state));
        assertEquals(99, state.tank.getFluidAmount());
        assertEquals(20, ((DieselGeneratorLogicAccessor) state).getConsumeTick());
    }

    @Test
    void dieselGeneratorMakesNoPowerWithoutWhatItNeeds() {
        DieselGeneratorLogic.State redstoneOff = generator(DIESEL, 100, new MutableEnergyStorage(100000));
        redstoneOff.rsState.enabled = false;
        // Each of the six states lacks one thing. In order, these are redstone, any fuel, a fluid
        // with a fuel entry, an output storage, enough fuel (4 mb against the 5 one burn takes)
        // and output capacity.
        List<DieselGeneratorLogic.State> states = List.of(redstoneOff,
                generator(DIESEL, 0, new MutableEnergyStorage(100000)),
                generator(new Fluid(), 100, new MutableEnergyStorage(100000)),
                generator(DIESEL, 100, null),
                generator(DIESEL, 4, new MutableEnergyStorage(100000)),
                generator(DIESEL, 100, new MutableEnergyStorage(0)));
        for (DieselGeneratorLogic.State state : states) {
            new DieselGeneratorLogic().tickServer(context(state));
            assertFalse(((DieselGeneratorLogicAccessor) state).getActive());
            assertEquals(0, ((DieselGeneratorLogicAccessor) state).getConsumeTick());
        }
        // The 4 mb state keeps all of its fuel, because nothing is drained when a burn's 5 mb are
        // missing.
        assertEquals(4, states.get(4).tank.getFluidAmount());
        assertMarks();
    }

    @Test
    void wireTransferMovesEnergyAndMarksBlockEntityConnectors() {
        EnergyConnectorBlockEntity full = place(new EnergyConnectorBlockEntity());
        EnergyConnectorBlockEntity empty = place(new EnergyConnectorBlockEntity());
        // full starts at 2048 and empty at 0. One transfer empties full, and empty receives 1946,
        // so 102 of the 2048 never arrive.
        full.energyStorage.receiveEnergy(2048, false);
        MutableEnergyStorage plain = new MutableEnergyStorage(2048);
        EnergyTransferHandler handler = new EnergyTransferHandler();
        handler.connectors.addAll(List.of(full, empty));
        handler.transferPower();
        assertEquals(0, full.energyStorage.getEnergyStored());
        assertEquals(1946, empty.energyStorage.getEnergyStored());
        assertMarks(full, empty);
        // With both buffers filled, nothing moves and neither connector marks.
        full.energyStorage.receiveEnergy(2048, false);
        empty.energyStorage.receiveEnergy(2048, false);
        handler.transferPower();
        assertMarks();
        // A connector that is not a block entity asks for 100 and stores what it gets in plain. It
        // has no chunk to mark.
        handler.connectors.add(new EnergyTransferHandler.EnergyConnector() {
            public int getAvailableEnergy() {
                return 0;
            }

            public int getRequestedEnergy() {
                return 100;
            }

            public void insertEnergy(int amount) {
                plain.receiveEnergy(amount, false);
            }

            public void extractEnergy(int amount) {
            }
        });
        // plain ends with 190, and both block entity connectors mark because energy leaves them.
        handler.transferPower();
        assertEquals(190, plain.getEnergyStored());
        assertMarks(full, empty);
    }

    @Test
    void excavatorMarksMasterOnRealExtraction() {
        ExcavatorLogic.State state = new ExcavatorLogic.State();
        state.energy.receiveEnergy(5000, false);
        // One tick takes 4096 of the 5000, leaving 904, and marks master. The second tick leaves
        // no mark.
        new ExcavatorLogic().tickServer(context(state));
        assertEquals(904, state.energy.getEnergyStored());
        assertMarks(master);
        new ExcavatorLogic().tickServer(context(state));
        assertMarks();
    }

    @Test
    void furnaceMarksMasterWhenBurnTimeChanges() {
        FurnaceHandler furnace = new FurnaceHandler();
        // With no fuel, the handler reports false and marks nothing. With fuel 1, it reports true
        // and marks in each of two ticks.
        assertFalse(furnace.tickServer(context(null)));
        assertMarks();
        furnace.fuel = 1;
        assertTrue(furnace.tickServer(context(null)));
        assertMarks(master);
        assertTrue(furnace.tickServer(context(null)));
        assertMarks(master);
    }

    @Test
    void registeredStoragesMarkTheirOwner() {
        TurretBlockEntity turret = place(new TurretBlockEntity());
        FluidTank tank = new FluidTank(1000);
        // registerCapability hands back a wrapper around tank. The fluid calls go through that
        // wrapper, and only executed fills and drains mark turret.
        IFluidHandler fluid = (IFluidHandler) turret.registerCapability(tank).get();
        assertEquals(600, fluid.fill(new FluidStack(WATER, 600), FluidAction.SIMULATE));
        assertMarks();
        fluid.fill(new FluidStack(WATER, 600), FluidAction.EXECUTE);
        assertMarks(turret);
        fluid.drain(100, FluidAction.EXECUTE);
        assertMarks(turret);
        assertEquals(200, fluid.drain(new FluidStack(WATER, 200), FluidAction.EXECUTE).getAmount());
        // 600 filled, then 100 and 200 drained, leaves 300.
        assertEquals(300, tank.getFluidAmount());
        assertMarks(turret);
        fluid.drain(100, FluidAction.SIMULATE);
        fluid.drain(new FluidStack(WATER, 100), FluidAction.SIMULATE);
        assertMarks();
        // A storage registered through a multiblock context marks master instead. Receiving 500
        // into a capacity of 100 takes only 100.
        IEnergyStorage energy = context(null).registerCapability(new MutableEnergyStorage(100)).orElseThrow();
        assertEquals(100, energy.receiveEnergy(500, false));
        assertMarks(master);
        assertEquals(30, energy.extractEnergy(30, false));
        // 100 - 30 = 70.
        assertEquals(70, energy.getEnergyStored());
        assertMarks(master);
        // Simulated calls change nothing, so they leave no mark.
        energy.extractEnergy(30, true);
        energy.receiveEnergy(30, true);
        assertMarks();
    }

    @Test
    void someStoragesComeBackUnchanged() {
        MutableEnergyStorage storage = new MutableEnergyStorage(100);
        WrappingEnergyStorage wrapping = new WrappingEnergyStorage(storage);
        TurretBlockEntity turret = place(new TurretBlockEntity());
        // The storage registered by a creative capacitor comes back as the same instance. So do a
        // WrappingEnergyStorage and NullEnergyStorage.INSTANCE on any owner: none of them gets
        // wrapped.
        assertSame(storage, place(new CapacitorCreativeBlockEntity()).registerCapability(storage).get());
        assertSame(wrapping, turret.registerCapability(wrapping).get());
        assertSame(NullEnergyStorage.INSTANCE, turret.registerCapability(NullEnergyStorage.INSTANCE).get());
    }

    @Test
    void marksAtMostOnceATick() {
        TurretBlockEntity turret = place(new TurretBlockEntity());
        // Two updates in one game tick give one mark. assertMarks moves time on, so the next
        // update marks again.
        turret.doGraphicalUpdates();
        turret.doGraphicalUpdates();
        assertMarks(turret);
        turret.doGraphicalUpdates();
        assertMarks(turret);
        // Once level's f_46443_ is set, updates leave no marks.
        level.f_46443_ = true;
        turret.doGraphicalUpdates();
        assertMarks();
        // A lantern that was never placed has no level. Its tick must still draw energy, 10 to 9,
        // without failing.
        ElectricLanternBlockEntity lantern = new ElectricLanternBlockEntity();
        lantern.energyStorage = 10;
        lantern.tickServer();
        assertEquals(9, lantern.energyStorage);
    }

    @Test
    void nestedWrappersReachTheMasterOthersFallBack() {
        ExcavatorLogic.State state = new ExcavatorLogic.State();
        state.energy.receiveEnergy(20000, false);
        // Two wrapping layers surround the master context. Two ticks in the same game tick must
        // give master a single mark.
        IMultiblockContext<ExcavatorLogic.State> wrapped = new WrappingMultiblockContext<>(
                new WrappingMultiblockContext<>(context(state)));
        new ExcavatorLogic().tickServer(wrapped);
        new ExcavatorLogic().tickServer(wrapped);
        assertMarks(master);
        // A one-element array lets the anonymous context count calls, since a local int could not
        // be changed from inside it. A context that leads to no master falls back to
        // markMasterDirty, called once here.
        int[] dirty = {0};
        new ExcavatorLogic().tickServer(new IMultiblockContext<>() {
            public ExcavatorLogic.State getState() {
                return state;
            }

            public IMultiblockLevel getLevel() {
                return () -> level;
            }

            public void markMasterDirty() {
                dirty[0]++;
            }

            public void requestMasterBESync() {
            }
        });
        assertEquals(1, dirty[0]);
    }

    @Test
    void lightningRodMarksWhenItsBufferChanges() {
        LightningRodLogic.State state = new LightningRodLogic.State();
        // A strike fills the buffer to 50000 and marks master. A second strike on the full buffer
        // changes nothing and leaves no mark.
        state.struck = true;
        new LightningRodLogic().tickServer(context(state));
        assertEquals(50000, state.energy.getEnergyStored());
        assertMarks(master);
        state.struck = true;
        new LightningRodLogic().tickServer(context(state));
        assertMarks();
        // Once an output of capacity 1000 is attached, 1000 leaves the buffer, 49000 remain, and
        // master marks.
        state.output = new MutableEnergyStorage(1000);
        new LightningRodLogic().tickServer(context(state));
        assertEquals(49000, state.energy.getEnergyStored());
        assertMarks(master);
    }
}
