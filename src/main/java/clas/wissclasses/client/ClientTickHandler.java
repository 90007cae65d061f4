/*
 * Polls the mod's key mappings after each client tick. Every queued press of the HUD key flips the
 * panel's visibility. Each press of the attributes key opens a screen, but only when no screen is
 * already open: the attribute screen if a class is cached, otherwise the selection screen.
 */
package clas.wissclasses.client;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "wissclasses", value = Dist.CLIENT)
public final class ClientTickHandler {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Looping drains every click queued since the last tick, so rapid presses are not lost.
        while (KeyBindings.TOGGLE_HUD.consumeClick()) {
            ClientHudState.toggle();
        }

        while (KeyBindings.OPEN_ATTRIBUTES.consumeClick()) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.screen == null) {
                if (ClientClassCache.hasClass()) {
                    mc.setScreen(new ClassAttributeScreen());
                } else {
                    mc.setScreen(new ClassSelectScreen());
                }
            }
        }
    }
}
