// Stand-in for NeoForge's RegisterKeyMappingsEvent: key mappings join the game's controls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(KeyMapping mapping) {
        if (!KeyMapping.REGISTERED.contains(mapping)) KeyMapping.REGISTERED.add(mapping);
    }
}
