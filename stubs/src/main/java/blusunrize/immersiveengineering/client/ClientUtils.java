// Stand-in for IE's ClientUtils.
package blusunrize.immersiveengineering.client;

import net.minecraft.client.Minecraft;

public final class ClientUtils {
    private static final Minecraft MC = new Minecraft();

    private ClientUtils() {
    }

    /**
     * This stub returns a Minecraft object it builds itself, unlike Immersive Engineering, which
     * returns the game's single instance.
     */
    public static Minecraft mc() {
        return MC;
    }
}
