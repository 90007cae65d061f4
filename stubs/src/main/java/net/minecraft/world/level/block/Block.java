// Stand-in for Minecraft's Block: a block kind, with whether it needs the right tool for drops.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean requiresCorrectToolForDrops;
    private final BlockState defaultState;

    public Block(boolean requiresCorrectToolForDrops) {
        this.requiresCorrectToolForDrops = requiresCorrectToolForDrops;
        this.defaultState = new BlockState(this);
    }

    public boolean requiresCorrectToolForDrops() { return requiresCorrectToolForDrops; }
    public BlockState defaultBlockState() { return defaultState; }
}
