/*
 * Drives Immersive Engineering block entities one call or tick at a time and checks, through
 * HostTest, which of them marked their chunk. After each step, assertMarks compares the marks
 * recorded since the previous check and then moves game time on, so each step is judged alone.
 * Calling assertMarks() with no arguments requires that nothing marked. Amounts of energy, fluid
 * and items are set directly on public fields before a step. The asserted amounts show that the
 * step did real work.
 */
package org.github.melodiccougar7.immersivefixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import blusunrize.immersiveengineering.api.energy.MutableEnergyStorage;
import blusunrize.immersiveengineering.common.blocks.metal.BlastFurnacePreheaterBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.CapacitorBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.CapacitorCreativeBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.ChargingStationBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.ElectricLanternBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.ElectromagnetBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.EnergyConnectorBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.FloodlightBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.FluidPipeBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.FluidPlacerBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.FluidPumpBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.FurnaceHeaterBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.TeslaCoilBlockEntity;
import blusunrize.immersiveengineering.common.blocks.metal.TurretBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1-4, 6, 9-12, 16 and 17: IE block entities, loaded with the mod, mark their chunk when
 * the state they save changes, and only then.
 */
class BlockEntityJobsTest extends HostTest {
    @Test
    void preheaterMarksOnRealDrawAndTurnOff() {
        BlastFurnacePreheaterBlockEntity preheater = place(new BlastFurnacePreheaterBlockEntity());
        // An empty buffer gives no speed-up and must leave no mark.
        assertEquals(0, preheater.doSpeedup());
        assertMarks();
        // With 100 energy, one speed-up step draws 32, leaving 68, and that draw marks.
        preheater.energyStorage.receiveEnergy(100, false);
        assertEquals(1, preheater.doSpeedup());
        assertEquals(68, preheater.energyStorage.getEnergyStored());
        assertMarks(preheater);
        // turnOff also changes saved state, so it marks in its own tick, after the previous
        // assertMarks moved time on.
        preheater.turnOff();
        assertMarks(preheater);
    }

    @Test
    void capacitorMarksOnRealOutputOnly() {
        CapacitorBlockEntity source = place(new CapacitorBlockEntity());
        // The target is put on the level one block east so that transferEnergy finds it as a
        // neighbour. It uses the block entity's own place, so HostTest's position counter is
        // untouched.
        CapacitorBlockEntity target = new CapacitorBlockEntity().place(level, source.m_58899_().relative(Direction.EAST));
        source.energyStorage.receiveEnergy(5000, false);
        // One transfer moves 1024 of the 5000, so 5000 - 1024 = 3976 stay in the source.
        source.transferEnergy(Direction.EAST);
        assertEquals(3976, source.energyStorage.getEnergyStored());
        assertEquals(1024, target.energyStorage.getEnergyStored());
        assertMarks(source);
        // A full target: the simulated extraction finds energy, the real one moves none.
        target.energyStorage.setStoredEnergy(target.energyStorage.getMaxEnergyStored());
        source.transferEnergy(Direction.EAST);
        assertMarks();
    }

    @Test
    void creativeCapacitorNeverMarks() {
        CapacitorBlockEntity source = place(new CapacitorCreativeBlockEntity());
        // The creative capacitor still hands out 1024 per transfer, yet nothing it saves changes,
        // so no mark is expected.
        CapacitorBlockEntity target = new CapacitorBlockEntity().place(level, source.m_58899_().relative(Direction.UP));
        source.energyStorage.receiveEnergy(5000, false);
        source.transferEnergy(Direction.UP);
        assertEquals(1024, target.energyStorage.getEnergyStored());
        assertMarks();
    }

    @Test
    void chargingStationMarksOnChargeAndEachChargingWrite() {
        ChargingStationBlockEntity station = place(new ChargingStationBlockEntity());
        station.energyStorage.receiveEnergy(1000, false);
        // The item slot gets a storage of capacity 100. One tick fills it from the station's 1000,
        // leaving 900.
        station.item = new MutableEnergyStorage(100);
        station.tickServer();
        assertEquals(100, station.item.getEnergyStored());
        assertEquals(900, station.energyStorage.getEnergyStored());
        assertMarks(station);
        // The item is full: nothing is extracted, but charging is written again.
        station.tickServer();
        assertEquals(900, station.energyStorage.getEnergyStored());
        assertMarks(station);
    }

    /**
     * A cloche whose crop is ripe, its output holding inOutput items.
     */
    private ClocheBlockEntity ripeCloche(int inOutput) {
        ClocheBlockEntity cloche = place(new ClocheBlockEntity());
        cloche.output.insertItem(0, new ItemStack(inOutput), false);
        // 320 energy pays for four growth ticks at 80 each. Each of those ticks changes the growth
        // and must mark.
        cloche.energyStorage.receiveEnergy(4 * 80, false);
        for (int tick = 0; tick < 4; tick++) {
            cloche.tickServer();
            assertMarks(cloche);
        }
        return cloche;
    }

    @Test
    void clocheGrowsAndMarksOnChange() {
        ClocheBlockEntity cloche = ripeCloche(0);
        // The fifth tick harvests into the empty output, which then holds 2 items, and marks.
        cloche.tickServer();
        assertEquals(2, cloche.output.getStackInSlot(0).m_41613_());
        assertMarks(cloche);
        // Unpowered, growth drops from 0 to 0: no change, no mark.
        cloche.tickServer();
        assertMarks();
    }

    @Test
    void clocheMarksWhenGrowthIsLostOrOutputStored() {
        ClocheBlockEntity unpowered = place(new ClocheBlockEntity());
        // 80 energy covers one growing tick. The second tick runs unpowered and loses that growth,
        // which is also a change and marks.
        unpowered.energyStorage.receiveEnergy(80, false);
        unpowered.tickServer();
        assertMarks(unpowered);
        unpowered.tickServer();
        assertMarks(unpowered);
        // One of two items fits: growth stays ripe, the stored item marks.
        ClocheBlockEntity nearlyFull = ripeCloche(63);
        nearlyFull.tickServer();
        // 63 + 1 = 64 makes a full stack, so only one of the two harvested items went in.
        assertEquals(64, nearlyFull.output.getStackInSlot(0).m_41613_());
        assertMarks(nearlyFull);
        // Nothing fits: growth is written unchanged and nothing is stored.
        nearlyFull.tickServer();
        assertMarks();
    }

    @Test
    void lanternMarksOnDraw() {
        ElectricLanternBlockEntity lantern = place(new ElectricLanternBlockEntity());
        lantern.energyStorage = 10;
        // Energy is a plain int field here, and one tick draws 1.
        lantern.tickServer();
        assertEquals(9, lantern.energyStorage);
        assertMarks(lantern);
    }

    @Test
    void floodlightKeepsEnergyThroughNbtAndMarksOnDraw() {
        FloodlightBlockEntity floodlight = place(new FloodlightBlockEntity());
        floodlight.energyStorage = 80;
        CompoundTag nbt = new CompoundTag();
        // Round-trips the energy through writeCustomNBT and readCustomNBT into a fresh, unplaced
        // block entity, which must come back with its 80.
        floodlight.writeCustomNBT(nbt, false);
        FloodlightBlockEntity loaded = new FloodlightBlockEntity();
        loaded.readCustomNBT(nbt, false);
        assertEquals(80, loaded.energyStorage);
        // The first tick lights one fake light, one block above the floodlight, and marks.
        floodlight.tickServer();
        assertEquals(List.of(floodlight.m_58899_().relative(Direction.UP)), floodlight.fakeLights);
        assertMarks(floodlight);
        // The second tick, in a new game tick, marks again. By then 70 of the 80 are left.
        floodlight.tickServer();
        assertEquals(70, floodlight.energyStorage);
        assertMarks(floodlight);
    }

    @Test
    void pipeWithoutLevelReturnsStoredConnections() {
        FluidPipeBlockEntity pipe = place(new FluidPipeBlockEntity());
        // A pipe placed above gives the connection byte one bit, at Direction.UP's ordinal.
        new FluidPipeBlockEntity().place(level, pipe.m_58899_().relative(Direction.UP));
        assertEquals(1 << Direction.UP.ordinal(), pipe.getAvailableConnectionByte());
        // Placing with a null level takes the level away. The same byte must still come back, read
        // from what the pipe stored.
        pipe.place(null, pipe.m_58899_());
        assertEquals(1 << Direction.UP.ordinal(), pipe.getAvailableConnectionByte());
    }

    @Test
    void placerMarksOnSuccessfulPlaceOnly() {
        FluidPlacerBlockEntity placer = place(new FluidPlacerBlockEntity());
        placer.tank.fill(new FluidStack(WATER, 1000), FluidAction.EXECUTE);
        // 1000 mb of water lets one tick place a water block directly below and empty the tank.
        placer.tickServer();
        assertEquals(WATER, level.fluids.get(placer.m_58899_().relative(Direction.DOWN)));
        assertEquals(0, placer.tank.getFluidAmount());
        assertMarks(placer);
        // With the tank empty nothing is placed, so the second tick leaves no mark.
        placer.tickServer();
        assertMarks();
    }

    @Test
    void pumpMarksOnExecutedFillAndRealExtraction() {
        FluidPumpBlockEntity pump = place(new FluidPumpBlockEntity());
        BlockPos below = pump.m_58899_().relative(Direction.DOWN);
        pump.energyStorage.receiveEnergy(2000, false);
        level.fluids.put(below, WATER);
        // With 2000 energy and a water block below, one gather puts 1000 mb into the tank while
        // the water below stays. The executed fill marks.
        pump.gatherInfiniteFluidFromWorld(Direction.DOWN);
        assertEquals(1000, pump.tank.getFluidAmount());
        assertEquals(WATER, level.fluids.get(below));
        assertMarks(pump);
        FluidTank next = new FluidTank(8000);
        pump.output = next;
        // A simulated output and a check with false change nothing, so neither may mark, even
        // though both report 1000 mb or success.
        assertEquals(1000, pump.outputFluid(new FluidStack(WATER, 1000), FluidAction.SIMULATE));
        assertTrue(pump.canOutputPressurized(false));
        assertMarks();
        // The executed output moves 1000 mb into next and marks. canOutputPressurized(true) then
        // marks again in the following tick.
        assertEquals(1000, pump.outputFluid(new FluidStack(WATER, 1000), FluidAction.EXECUTE));
        assertEquals(1000, next.getFluidAmount());
        assertMarks(pump);
        assertTrue(pump.canOutputPressurized(true));
        assertMarks(pump);
        // A full tank: the fill is only simulated.
        pump.tank.fill(new FluidStack(WATER, 4000), FluidAction.EXECUTE);
        pump.tickServer();
        assertMarks();
    }

    @Test
    void sevenMachinesMarkOnTickEnergy() {
        FurnaceHeaterBlockEntity heater = place(new FurnaceHeaterBlockEntity());
        TurretBlockEntity turret = place(new TurretBlockEntity());
        ElectromagnetBlockEntity magnet = place(new ElectromagnetBlockEntity());
        TeslaCoilBlockEntity coil = place(new TeslaCoilBlockEntity());
        EnergyConnectorBlockEntity connector = place(new EnergyConnectorBlockEntity());
        ClocheBlockEntity cloche = place(new ClocheBlockEntity());
        FluidPumpBlockEntity pump = place(new FluidPumpBlockEntity());
        level.fluids.put(pump.m_58899_().relative(Direction.DOWN), WATER);
        // Every machine starts with 1000 energy, and the pump also gets a water block below to
        // work on.
        List<MutableEnergyStorage> storages = List.of(heater.energyStorage, turret.energyStorage,
                magnet.energyStorage, coil.energyStorage, connector.energyStorage, cloche.energyStorage,
                pump.energyStorage);
        storages.forEach(storage -> storage.receiveEnergy(1000, false));
        // The cast on the last method reference fixes List.of's element type to Runnable, so the
        // other references take that type too.
        List.of(heater::tickServer, turret::tickServer, magnet::tickServer, coil::tickServer,
                connector::tickServer, cloche::tickServer, (Runnable) pump::tickServer).forEach(Runnable::run);
        // Each storage is below 1000 after one tick, so each machine drew energy. The expected
        // marks follow the order of the ticks.
        storages.forEach(storage -> assertTrue(storage.getEnergyStored() < 1000));
        assertMarks(heater, turret, magnet, coil, connector, cloche, pump);
    }

    @Test
    void turretMarksOnGraphicalUpdate() {
        TurretBlockEntity turret = place(new TurretBlockEntity());
        // A graphical update requests a block update at the turret's position, recorded in
        // level.updated, and also marks.
        turret.doGraphicalUpdates();
        assertEquals(List.of(turret.m_58899_()), level.updated);
        assertMarks(turret);
    }
}
