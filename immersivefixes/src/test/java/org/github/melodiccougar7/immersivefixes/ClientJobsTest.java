/*
 * Runs sounds through ClientEventHandler.onPlaySound while a player wears earmuffs. Each test
 * checks what comes back in the event: either a muffled copy or the same instance. The constructor
 * puts the earmuff stack on the player's head, installs that player on the client and sets the
 * sound blacklist. The tests then take pieces of that setup away, one reason at a time, to see the
 * sound left alone. Two further tests cast IE and Minecraft objects to the mod's accessor and
 * invoker mixins and check the private state those reach.
 */
package org.github.melodiccougar7.immersivefixes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import blusunrize.immersiveengineering.client.ClientEventHandler;
import blusunrize.immersiveengineering.client.ClientUtils;
import blusunrize.immersiveengineering.common.blocks.multiblocks.logic.CokeOvenLogic;
import blusunrize.immersiveengineering.common.config.IEClientConfig;
import blusunrize.immersiveengineering.common.util.sound.IEMuffledSound;
import blusunrize.immersiveengineering.common.util.sound.IEMuffledTickableSound;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.sound.PlaySoundEvent;

import org.github.melodiccougar7.immersivefixes.mixin.CokeOvenStateAccessor;
import org.github.melodiccougar7.immersivefixes.mixin.gui.ScreenInvoker;
import org.junit.jupiter.api.Test;

/**
 * Jobs 19, 20 and 21: earmuffs muffle sounds, and the two accessors reach into IE and Minecraft.
 */
class ClientJobsTest {
    private static final ResourceLocation CAVE = new ResourceLocation("minecraft", "ambient.cave");
    private static final ResourceLocation STONE = new ResourceLocation("minecraft", "block.stone.break");

    /**
     * The record components' accessors serve as the SoundInstance methods the handler reads. Each
     * test sound therefore carries just a source, a name and a volume.
     */
    private record Sound(SoundSource m_8070_, ResourceLocation m_7904_, float getVolume) implements SoundInstance {
    }

    /**
     * Same as Sound but tickable, so the handler has to pick the tickable muffled type for it.
     */
    private record TickingSound(SoundSource m_8070_, ResourceLocation m_7904_, float getVolume)
            implements TickableSoundInstance {
    }

    private final ItemStack earmuffs = new ItemStack(1);
    private final LocalPlayer player = new LocalPlayer();

    ClientJobsTest() {
        player.headItem = earmuffs;
        ClientUtils.mc().f_91074_ = player;
        // The blacklist holds a null entry beside the cave sound's name written in upper case. The
        // handler meets both whenever it reads the list.
        IEClientConfig.earDefenders_SoundBlacklist.set(Arrays.asList(null, "MINECRAFT:AMBIENT.CAVE"));
    }

    /**
     * The sound played after the client event handler saw it.
     */
    private static SoundInstance play(SoundInstance sound) {
        // The handler may swap the event's sound, so the result is read back from the event, not
        // from the argument.
        PlaySoundEvent event = new PlaySoundEvent(sound);
        new ClientEventHandler().onPlaySound(event);
        return event.getSound();
    }

    @Test
    void earmuffsMuffleAffectedSounds() {
        SoundInstance muffled = play(new Sound(SoundSource.BLOCKS, STONE, 0.5f));
        assertEquals(IEMuffledSound.class, muffled.getClass());
        // Volume 0.5 comes back as 0.05, a tenth of it.
        assertEquals(0.05f, muffled.getVolume());
        assertInstanceOf(IEMuffledTickableSound.class, play(new TickingSound(SoundSource.BLOCKS, STONE, 1)));
    }

    @Test
    void soundsStayAsTheyWereOtherwise() {
        // Each case below changes one thing and expects the very same instance back. The cases are
        // a music sound, the blacklisted cave sound, and a block sound once the earmuffs' tag
        // exempts the block category. Then come no headgear, then no player, and last a null
        // sound, which stays null.
        Sound music = new Sound(SoundSource.MUSIC, STONE, 1);
        assertSame(music, play(music));
        Sound blacklisted = new Sound(SoundSource.AMBIENT, CAVE, 1);
        assertSame(blacklisted, play(blacklisted));
        Sound block = new Sound(SoundSource.BLOCKS, STONE, 1);
        earmuffs.tag.putBoolean("IE:Earmuffs:Cat_block", true);
        assertSame(block, play(block));
        player.headItem = ItemStack.EMPTY;
        assertSame(block, play(block));
        ClientUtils.mc().f_91074_ = null;
        assertSame(block, play(block));
        assertNull(play(null));
    }

    @Test
    void cokeOvenProgressIsSet() throws ReflectiveOperationException {
        // Sets process and processMax through the accessor, then reads the private fields by
        // reflection to prove the writes landed there: 30 and 900.
        CokeOvenLogic.State state = new CokeOvenLogic.State();
        ((CokeOvenStateAccessor) state).setProcess(30);
        ((CokeOvenStateAccessor) state).setProcessMax(900);
        for (String name : List.of("process", "processMax")) {
            Field field = CokeOvenLogic.State.class.getDeclaredField(name);
            field.setAccessible(true);
            assertEquals(name.equals("process") ? 30 : 900, field.getInt(state));
        }
    }

    @Test
    void widgetIsRemoved() {
        Screen screen = new Screen();
        GuiEventListener widget = new GuiEventListener() {
        };
        screen.children().add(widget);
        ((ScreenInvoker) screen).invokeRemoveWidget(widget);
        assertEquals(List.of(), screen.children());
    }
}
