package org.github.melodiccougar7.immersivefixes;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entry point; its fixes are the mixins of immersivefixes.mixins.json.
 */
@Mod("immersivefixes")
public class ImmersiveFixes {
}
