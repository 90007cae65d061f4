// Stand-in for Minecraft's Player: inventory, food, game mode and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    /**
     * The game derives creative mode from the player's game mode; this stub keeps a plain flag set
     * through setCreative.
     */
    private boolean creative;

    protected Player(Level level, String name) {
        super(level, playerAttributes());
        this.name = name;
    }

    private static List<Holder<Attribute>> playerAttributes() {
        List<Holder<Attribute>> all = new ArrayList<>(Attributes.PLAYER_ATTRIBUTES);
        all.addAll(EntityType.PLAYER.addedAttributes());
        return all;
    }

    public String getScoreboardName() { return name; }
    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }

    /** overlay: shown on the action bar instead of chat. */
    public abstract void displayClientMessage(Component message, boolean overlay);

    /** Drops the stack on the ground at the player. */
    public void drop(ItemStack stack, boolean includeThrowerName) {
        // The drop is only recorded as a copy in the level's list, and the stack is emptied, where
        // the game spawns an item entity.
        level().droppedItems.add(stack.copy());
        stack.setCount(0);
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        level().playSound(this, blockPosition(), sound, SoundSource.PLAYERS, volume, pitch);
    }
}
