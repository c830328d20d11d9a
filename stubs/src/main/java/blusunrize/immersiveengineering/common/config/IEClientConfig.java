// Stand-in for IE's client config.
package blusunrize.immersiveengineering.common.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class IEClientConfig {
    /**
     * Fixed empty list here; IE reads it from its client config.
     */
    public static final ConfigValue<List<? extends String>> earDefenders_SoundBlacklist = new ConfigValue<>(List.of());
}
