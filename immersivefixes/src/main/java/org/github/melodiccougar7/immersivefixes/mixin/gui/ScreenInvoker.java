/*
 * Exposes Screen's removeWidget through an invoker: cast any Screen to this interface to call it
 * from outside.
 */
package org.github.melodiccougar7.immersivefixes.mixin.gui;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = Screen.class, remap = true)
public interface ScreenInvoker {
    @Invoker("removeWidget")
    void invokeRemoveWidget(GuiEventListener widget);
}
