// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class Screen {
    private final List<GuiEventListener> children = new ArrayList<>();

    public List<GuiEventListener> children() {
        return children;
    }

    /**
     * Minecraft also removes the widget from renderables and narratables.
     */
    protected void removeWidget(GuiEventListener widget) {
        children.remove(widget);
    }
}
