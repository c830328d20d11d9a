/*
 * Replaces Immersive Engineering's client sound handler so that a playing sound can be swapped for
 * a muffled wrapper while the local player's earmuffs apply. The checks run as a chain of early
 * exits: a null sound, a key outside affectedSoundCategories, a missing client field, a stack
 * check, a per-key NBT flag and the config blacklist. Only a sound that passes every check is
 * wrapped, with a volume factor read from the earmuffs stack.
 */
package org.github.melodiccougar7.immersivefixes.mixin;

import blusunrize.immersiveengineering.client.ClientEventHandler;
import blusunrize.immersiveengineering.client.ClientUtils;
import blusunrize.immersiveengineering.common.config.IEClientConfig;
import blusunrize.immersiveengineering.common.items.EarmuffsItem;
import blusunrize.immersiveengineering.common.util.ItemNBTHelper;
import blusunrize.immersiveengineering.common.util.sound.IEMuffledSound;
import blusunrize.immersiveengineering.common.util.sound.IEMuffledTickableSound;

import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(ClientEventHandler.class)
public class ClientEventHandlerMixin {
    /**
     * Replaces the earmuff sound handling: muffles sounds of affected categories
     * while earmuffs are worn, unless the category is disabled or the sound is blacklisted.
     */
    @SubscribeEvent
    @Overwrite(remap = false)
    public void onPlaySound(PlaySoundEvent e) {
        // Every later line dereferences the sound, so a null sound exits here.
        if (e.getSound() == null) return;
        if (!EarmuffsItem.affectedSoundCategories.contains(e.getSound().m_8070_().m_12676_())) return;
        if (ClientUtils.mc().f_91074_ != null) {
            ItemStack earmuffs = EarmuffsItem.EARMUFF_GETTERS.getFrom(ClientUtils.mc().f_91074_);
            if (!earmuffs.m_41619_() && !ItemNBTHelper.getBoolean(earmuffs, "IE:Earmuffs:Cat_" + e.getSound().m_8070_().m_12676_())) {
                boolean blacklisted = false;
                String soundLoc = e.getSound().m_7904_().toString();
                // Null entries are skipped, the match ignores case, and the first match ends the
                // loop.
                for (String blacklist : IEClientConfig.earDefenders_SoundBlacklist.get())
                    if (blacklist != null && blacklist.equalsIgnoreCase(soundLoc)) {
                        blacklisted = true;
                        break;
                    }
                if (!blacklisted) {
                    float volMod = EarmuffsItem.getVolumeMod(earmuffs);
                    // A tickable sound gets the tickable wrapper; any other sound gets the plain
                    // wrapper.
                    if (e.getSound() instanceof TickableSoundInstance)
                        e.setSound(new IEMuffledTickableSound((TickableSoundInstance) e.getSound(), volMod));
                    else
                        e.setSound(new IEMuffledSound(e.getSound(), volMod));
                }
            }
        }
    }
}
