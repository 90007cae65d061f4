// Stand-in for NeoForge's RegisterGuiLayersEvent: HUD layers join the game's HUD.
package net.neoforged.neoforge.client.event;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    private final Set<ResourceLocation> ids = new HashSet<>();

    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        if (!ids.add(id)) throw new IllegalArgumentException("Layer already registered: " + id);
        Minecraft.getInstance().guiLayers.add(layer);
    }
}
