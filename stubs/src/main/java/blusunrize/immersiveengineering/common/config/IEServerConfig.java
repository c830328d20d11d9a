// Stand-in for IE's server config.
package blusunrize.immersiveengineering.common.config;

import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

public class IEServerConfig {
    public static final Machines MACHINES = new Machines();

    public static class Machines {
        /**
         * Fixed at 4096 here; IE reads it from its server config.
         */
        public final ConfigValue<Integer> dieselGen_output = new ConfigValue<>(4096);
    }
}
