// Stand-in for IE's muffled sound.
package blusunrize.immersiveengineering.common.util.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class IEMuffledSound implements SoundInstance {
    private final SoundInstance sound;
    private final float volumeMod;

    public IEMuffledSound(SoundInstance sound, float volumeMod) {
        this.sound = sound;
        this.volumeMod = volumeMod;
    }

    @Override
    public SoundSource m_8070_() {
        return sound.m_8070_();
    }

    @Override
    public ResourceLocation m_7904_() {
        return sound.m_7904_();
    }

    @Override
    public float getVolume() {
        return sound.getVolume() * volumeMod;
    }
}
