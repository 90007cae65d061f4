/*
 * Checks the Bard buff's attribute bonus: while ModEffects.BARD_BUFF is active, each affected
 * attribute rises by 20% of its base. The bonus disappears when the effect runs out, is removed,
 * or its bearer is removed from the world. The second test registers two attributes under other
 * mod namespaces and expects the buff to reach them as well.
 */
package clas.wissclasses.passives;

import static org.junit.jupiter.api.Assertions.assertEquals;

import clas.wissclasses.GameTest;
import clas.wissclasses.ModEffects;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import org.junit.jupiter.api.Test;

/** The Bard buff's +20% of base while it runs. */
class BardBuffEffectTest extends GameTest {

    private static MobEffectInstance buff(int ticks) {
        return new MobEffectInstance(ModEffects.BARD_BUFF, ticks);
    }

    private static double speed(LivingEntity e) {
        return e.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    @Test
    void speedBonusGoesWhenTheEffectEndsIsRemovedOrItsBearerIsRemoved() {
        player.addEffect(buff(5));
        // Worked: base movement speed 0.1 plus 20% of base gives 0.12; after the five ticks of the
        // effect it is back to 0.1.
        assertEquals(0.12, speed(player), 1e-9);
        for (int i = 0; i < 5; i++) server.tick();
        assertEquals(0.1, speed(player), 1e-9);

        player.addEffect(buff(100));
        assertEquals(0.12, speed(player), 1e-9);
        player.removeEffect(ModEffects.BARD_BUFF);
        assertEquals(0.1, speed(player), 1e-9);

        // A plain anonymous LivingEntity shows that the cleanup also runs for non-players when
        // they are discarded.
        LivingEntity mob = new LivingEntity(player.level(), Attributes.PLAYER_ATTRIBUTES) {};
        mob.addEffect(buff(100));
        assertEquals(0.12, speed(mob), 1e-9);
        mob.remove(Entity.RemovalReason.DISCARDED);
        assertEquals(0.1, speed(mob), 1e-9);
    }

    /**
     * Registers a ranged attribute with default 1 and range 0 to 10 under the given namespace and
     * path, and adds it to the player type so players created afterwards carry it.
     */
    private static Holder<Attribute> install(String mod, String path) {
        Holder<Attribute> h = BuiltInRegistries.ATTRIBUTE.register(
                ResourceLocation.fromNamespaceAndPath(mod, path), new RangedAttribute("x", 1, 0, 10));
        new EntityAttributeModificationEvent().add(EntityType.PLAYER, h);
        return h;
    }

    @Test
    void melodicPowerAndCooldownReductionGainWhenTheirModsAreInstalled() {
        Holder<Attribute> melodic = install("tunes_n_tomes", "melody_spell_power");
        Holder<Attribute> cooldown = install("irons_spellbooks", "cooldown_reduction");
        // Logged in after both installs so the new player has the two attributes; 20% of the base
        // 1.0 gives 1.2.
        ServerPlayer bard = server.login("Bard", 0);

        bard.addEffect(buff(100));
        assertEquals(1.2, bard.getAttributeValue(melodic), 1e-9);
        assertEquals(1.2, bard.getAttributeValue(cooldown), 1e-9);
        bard.removeEffect(ModEffects.BARD_BUFF);
        assertEquals(1.0, bard.getAttributeValue(melodic), 1e-9);
        assertEquals(1.0, bard.getAttributeValue(cooldown), 1e-9);
    }
}
