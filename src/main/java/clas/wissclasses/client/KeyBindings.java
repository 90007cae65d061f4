package clas.wissclasses.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

/**
 * Key mappings must be registered through RegisterKeyMappingsEvent on the mod bus. Otherwise they
 * are absent from the controls menu and consumeClick never reports presses.
 */
@EventBusSubscriber(modid = "wissclasses", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class KeyBindings {

    /**
     * Toggles the class HUD overlay on/off.
     * Default: H
     */
    public static final KeyMapping TOGGLE_HUD = new KeyMapping(
            "key.wissclasses.toggle_hud",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_H,
        "key.categories.wissclasses"
    );

    /**
     * Opens the class attribute screen, or the class selection screen if no class is chosen.
     * Default: C
     */
    public static final KeyMapping OPEN_ATTRIBUTES = new KeyMapping(
            "key.wissclasses.open_attributes",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
        "key.categories.wissclasses"
    );

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // Both share the "key.categories.wissclasses" category, so they are listed together. Their
        // labels come from translation keys.
        event.register(TOGGLE_HUD);
        event.register(OPEN_ATTRIBUTES);
    }
}
