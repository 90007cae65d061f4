/*
 * After loading, checks that each item, the effect and the attribute are registered and that
 * players carry the attribute. It also checks the attachment type, the seven payloads in the mod's
 * namespace, both commands, the two key mappings in order and the three GUI layers.
 */
package clas.wissclasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clas.wissclasses.data.ModAttachments;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;

/** The game constructs the mod and everything it registers is there. */
class ModLoadTest extends GameTest {

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("wissclasses", path);
    }

    @Test
    void loadingRegistersEverythingTheModOffers() {
        assertTrue(BuiltInRegistries.ATTRIBUTE.containsKey(id("fist_mining_tier")));
        // Non-null only because the attribute was added to players through the modification event.
        assertNotNull(player.getAttribute(ModAttributes.FIST_MINING_TIER));
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(id("bard_buff")));
        for (String item : List.of("stat_refund_token", "class_reset_token", "bira")) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item);
        }
        assertEquals(ModAttachments.CLASS_DATA.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(id("class_data")));
        // Counts only ids in the wissclasses namespace, so other registrations do not change the
        // count.
        assertEquals(7, PayloadRegistrar.REGISTERED.keySet().stream().filter(k -> k.getNamespace().equals("wissclasses")).count());
        assertNotNull(server.getCommands().getDispatcher().getRoot().getChild("class"));
        assertNotNull(server.getCommands().getDispatcher().getRoot().getChild("classpoints"));
        // A list compare, so the two names must also be in this order.
        assertEquals(List.of("key.wissclasses.toggle_hud", "key.wissclasses.open_attributes"),
                KeyMapping.REGISTERED.stream().map(KeyMapping::getName).toList());
        assertEquals(3, mc.guiLayers.size());
    }
}
