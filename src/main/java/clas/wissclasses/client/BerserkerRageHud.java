/*
 * Draws a client-only HUD bar in the bottom-right corner when the cached class is BERSERKER and
 * health is at or below 70% of max. Registration on the mod bus adds render as a layer above all
 * others, and render then runs each frame, reading health directly from the local player. Two
 * states are shown. Above 30% health the bar is orange, 65% filled and labelled as the speed
 * bonus. At or below 30% it is a full red bar labelled as the leech.
 */
package clas.wissclasses.client;

import clas.wissclasses.PlayerClassType;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "wissclasses", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BerserkerRageHud {

    private static final int BAR_WIDTH  = 110;
    private static final int BAR_HEIGHT = 10;
    private static final int MARGIN     = 8;

    private static final int BG_COLOR     = 0xDD120808;
    private static final int BORDER_COLOR = 0xFF4A1E1E;

    private static final int C_SPEED = 0xFFE67E22; // orange
    private static final int C_LEECH = 0xFFE74C3C; // red

    private static final ResourceLocation LAYER_ID =
        ResourceLocation.fromNamespaceAndPath("wissclasses", "berserker_rage_hud");

    @SubscribeEvent
    public static void register(RegisterGuiLayersEvent event) {
        event.registerAboveAll(LAYER_ID, BerserkerRageHud::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.options.hideGui || mc.player == null) return;
        if (ClientClassCache.getPlayerClass() != PlayerClassType.BERSERKER) return;

        // Health fraction. For example, 12 of 20 HP gives 0.60, which passes the 0.70 gate and
        // shows the speed state.
        float hpRatio = mc.player.getHealth() / mc.player.getMaxHealth();
        if (hpRatio > 0.70f) return;

        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();

        int x = sw - BAR_WIDTH - MARGIN;
        // The extra 14 pixels lift the bar above the bare margin, and the label is drawn 10 pixels
        // above this y. For example, on a 320x240 scaled window, x = 320 - 110 - 8 = 202 and y =
        // 240 - 10 - 8 - 14 = 208.
        int y = sh - BAR_HEIGHT - MARGIN - 14;

        boolean isLeech = hpRatio <= 0.30f;
        String label     = isLeech ? "§c§lSURVIVAL LEECH (25%)" : "§6§lBLOODRUSH (+40% Spd)";
        int    labelColor = isLeech ? 0xFFFF6B6B : 0xFFFFAA00;

        graphics.drawString(mc.font, Component.literal(label), x, y - 10, labelColor);

        // Background + border
        graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, BG_COLOR);
        graphics.fill(x, y, x + BAR_WIDTH, y + 1, BORDER_COLOR);
        graphics.fill(x, y + BAR_HEIGHT - 1, x + BAR_WIDTH, y + BAR_HEIGHT, BORDER_COLOR);
        graphics.fill(x, y + 1, x + 1, y + BAR_HEIGHT - 1, BORDER_COLOR);
        graphics.fill(x + BAR_WIDTH - 1, y + 1, x + BAR_WIDTH, y + BAR_HEIGHT - 1, BORDER_COLOR);

        // Filled portion -- full bar in leech mode, 65% in speed mode
        int filled = (int)(BAR_WIDTH * (isLeech ? 1.0f : 0.65f));
        int color  = isLeech ? C_LEECH : C_SPEED;
        // The fill is inset one pixel on each side to keep the border visible. In speed mode
        // filled is 71 (110 * 0.65 truncated), so the fill spans x+1 to x+70. In leech mode it
        // spans x+1 to x+109.
        graphics.fill(x + 1, y + 1, x + filled - 1, y + BAR_HEIGHT - 1, color);
    }
}
