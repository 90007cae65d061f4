// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = holder(sound("ui.button.click"));
    public static final SoundEvent PLAYER_LEVELUP = sound("entity.player.levelup");
    public static final SoundEvent FIRE_EXTINGUISH = sound("block.fire.extinguish");
    public static final SoundEvent BOOK_PAGE_TURN = sound("item.book.page_turn");
    public static final SoundEvent PHANTOM_BITE = sound("entity.phantom.bite");
    public static final SoundEvent DISPENSER_FAIL = sound("block.dispenser.fail");
    public static final SoundEvent PLAYER_ATTACK_STRONG = sound("entity.player.attack.strong");

    private SoundEvents() {}

    private static SoundEvent sound(String name) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(name));
    }

    private static Holder<SoundEvent> holder(SoundEvent sound) {
        return new Holder<>() {
            @Override public SoundEvent value() { return sound; }
            // Null here; Minecraft's UI_BUTTON_CLICK is a registry reference that has a key.
            @Override public ResourceKey<SoundEvent> getKey() { return null; }
        };
    }
}
