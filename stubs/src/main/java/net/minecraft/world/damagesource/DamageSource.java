// Stand-in for Minecraft's DamageSource: who caused a hit.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    /** causingEntity may be null (falls, the world). */
    public DamageSource(Entity causingEntity) { this.causingEntity = causingEntity; }

    public Entity getEntity() { return causingEntity; }
}
