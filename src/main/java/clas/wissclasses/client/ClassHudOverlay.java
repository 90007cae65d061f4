/*
 * Renders the class panel in the top-left corner of the HUD from values held in ClientClassCache,
 * but only while ClientHudState reports it visible. The layer is registered above all others on
 * the mod bus. Each frame, render looks up the class definition and sizes the panel from a fixed
 * header plus one row per stat. It then draws the title with the level, an XP bar, the unspent
 * point count and, for each stat, its invested/max text over a progress bar. A class with no
 * definition gets a short prompt panel instead.
 */
package clas.wissclasses.client;

import clas.wissclasses.ClassDefinition;
import clas.wissclasses.ClassDefinitions;
import clas.wissclasses.ClassStat;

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
public final class ClassHudOverlay {
    private static final int PANEL_X = 6;
    private static final int PANEL_Y = 6;
    private static final int PANEL_WIDTH = 130;
    private static final int PADDING = 5;
    private static final int TITLE_HEIGHT = 12;
    private static final int XP_BAR_ROW_HEIGHT = 8;
    private static final int XP_BAR_HEIGHT = 3;
    private static final int POINTS_ROW_HEIGHT = 11;
    private static final int STAT_ROW_HEIGHT = 12;
    private static final int BAR_HEIGHT = 4;

    private static final int BACKGROUND_COLOR = 0xB0101010;
    private static final int BORDER_COLOR = 0xFF3A3A3A;
    private static final int TITLE_COLOR = 0xFFFFD700;
    private static final int XP_BAR_BG_COLOR = 0xFF2A2A2A;
    private static final int XP_BAR_FILL_COLOR = 0xFF55DDAA;
    private static final int POINTS_AVAILABLE_COLOR = 0xFF55FF55;
    private static final int POINTS_NONE_COLOR = 0xFF999999;
    private static final int STAT_NAME_COLOR = 0xFFE0E0E0;
    private static final int BAR_BG_COLOR = 0xFF2A2A2A;
    private static final int BAR_FILL_COLOR = 0xFF5599FF;
    private static final int BAR_FULL_COLOR = 0xFFFFD700;

    private static final ResourceLocation LAYER_ID =
        ResourceLocation.fromNamespaceAndPath("wissclasses", "class_hud");

    @SubscribeEvent
    public static void register(RegisterGuiLayersEvent event) {
        event.registerAboveAll(LAYER_ID, ClassHudOverlay::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn while the HUD key has toggled the panel off, while the GUI is hidden,
        // or before a player exists.
        if (!ClientHudState.isVisible() || mc.options.hideGui || mc.player == null) return;

        ClassDefinition def = ClassDefinitions.get(ClientClassCache.getPlayerClass());
        // Any cached class type with no entry in ClassDefinitions takes the prompt-panel path
        // instead of the stat layout.
        if (def == null) {
            drawNoClassPanel(graphics, mc, PANEL_X, PANEL_Y);
            return;
        }

        // Example: with 3 stats, the height is 10 + 12 + 8 + 11 + 36 = 77 pixels.
        int height = PADDING * 2 + TITLE_HEIGHT + XP_BAR_ROW_HEIGHT + POINTS_ROW_HEIGHT
                + def.stats().size() * STAT_ROW_HEIGHT;
        drawPanelBackground(graphics, PANEL_X, PANEL_Y, PANEL_WIDTH, height);

        int x = PANEL_X + PADDING;
        int width = PANEL_WIDTH - PADDING * 2;
        int y = PANEL_Y + PADDING;
        graphics.drawString(mc.font, Component.literal(def.displayName() + " - Lv " + ClientClassCache.getClassLevel()),
                x, y, TITLE_COLOR);
        y += TITLE_HEIGHT;

        // The XP row advances 8 pixels but the bar is only 3 tall, which leaves a gap before the
        // points line.
        drawBar(graphics, x, y, width, XP_BAR_HEIGHT, ClientClassCache.getClassXp(), ClientClassCache.getXpRequired(),
                XP_BAR_FILL_COLOR);
        y += XP_BAR_ROW_HEIGHT;

        int points = ClientClassCache.getAvailablePoints();
        graphics.drawString(mc.font, Component.literal("Points: " + points), x, y,
                points > 0 ? POINTS_AVAILABLE_COLOR : POINTS_NONE_COLOR);
        y += POINTS_ROW_HEIGHT;

        for (ClassStat stat : def.stats()) {
            int invested = ClientClassCache.getPointsIn(stat.id());
            // The cap comes from the attribute screen's helper, so this panel shows the same
            // maximum as that screen.
            int max = ClassAttributeScreen.getEffectiveMaxPoints(stat);
            graphics.drawString(mc.font, Component.literal(stat.displayName() + " " + invested + "/" + max), x, y,
                    STAT_NAME_COLOR);
            // The bar sits at the bottom of the 12-pixel row, under the text. It turns gold once
            // invested reaches the maximum.
            drawBar(graphics, x, y + STAT_ROW_HEIGHT - BAR_HEIGHT, width, BAR_HEIGHT, invested, max,
                    invested >= max ? BAR_FULL_COLOR : BAR_FILL_COLOR);
            y += STAT_ROW_HEIGHT;
        }
    }

    private static void drawNoClassPanel(GuiGraphics graphics, Minecraft minecraft, int x, int y) {
        // Sized for one text line: 5 + 12 + 5 = 22 pixels tall.
        int height = PADDING * 2 + 12;
        drawPanelBackground(graphics, x, y, PANEL_WIDTH, height);
        graphics.drawString(minecraft.font, Component.literal("No class - type /class"), x + PADDING, y + PADDING, POINTS_AVAILABLE_COLOR);
    }

    private static void drawPanelBackground(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.fill(x, y, x + width, y + height, BACKGROUND_COLOR);
        graphics.fill(x, y, x + width, y + 1, BORDER_COLOR);
        graphics.fill(x, y + height - 1, x + width, y + height, BORDER_COLOR);
        graphics.fill(x, y, x + 1, y + height, BORDER_COLOR);
        graphics.fill(x + width - 1, y, x + width, y + height, BORDER_COLOR);
    }

    private static void drawBar(GuiGraphics graphics, int x, int y, int width, int height, int value, int max, int fillColor) {
        graphics.fill(x, y, x + width, y + height, BAR_BG_COLOR);
        // A zero or negative maximum leaves only the empty track and avoids dividing by zero.
        if (max <= 0) {
            return;
        }
        // Float division keeps the fraction. For example, 45 of 100 XP over a 120-pixel bar gives
        // 54 pixels. A zero or negative result draws no fill.
        int filledWidth = (int)(width * ((float)value / max));
        if (filledWidth > 0) {
            graphics.fill(x, y, x + filledWidth, y + height, fillColor);
        }
    }
}
