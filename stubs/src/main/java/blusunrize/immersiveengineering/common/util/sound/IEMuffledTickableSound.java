// Stand-in for IE's muffled tickable sound.
package blusunrize.immersiveengineering.common.util.sound;

import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class IEMuffledTickableSound extends IEMuffledSound implements TickableSoundInstance {
    public IEMuffledTickableSound(TickableSoundInstance sound, float volumeMod) {
        super(sound, volumeMod);
    }
}
