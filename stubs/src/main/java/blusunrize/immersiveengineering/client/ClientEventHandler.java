// Stand-in for IE's client event handler.
package blusunrize.immersiveengineering.client;

import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientEventHandler {
    /**
     * The body is empty in this stub, so no sound is changed here; in Immersive Engineering this
     * handler muffles sounds for a player who wears earmuffs.
     */
    @SubscribeEvent
    public void onPlaySound(PlaySoundEvent event) {
    }
}
