// Stand-in for Minecraft's Level: records the sounds played and items dropped in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Level {
    public final boolean isClientSide;
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only the sound is recorded; the excluded player, position, source, volume and pitch are
        // ignored, where the game sends the sound to nearby players.
        sounds.add(sound);
    }
}
