// Stand-in for Minecraft's EntityType: the player type, with the attributes mods add to it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>();

    private final List<Holder<Attribute>> addedAttributes = new ArrayList<>();

    private EntityType() {}

    /** Attributes added through EntityAttributeModificationEvent. */
    public List<Holder<Attribute>> addedAttributes() { return addedAttributes; }
}
