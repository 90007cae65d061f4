/*
 * Shows a grid of clickable cards, one for each entry in ClassDefinitions.ALL, and sends the
 * chosen class to the server. init works out the column count, row count, card size and a centred
 * origin from the current screen size, then adds one ClassCard per definition. Screen re-runs init
 * when the window is resized. Pressing a card sends a SelectClassPayload carrying the enum
 * constant name and closes the screen. Each card draws either a class background image or a flat
 * fill, with the class name centred on it.
 */
package clas.wissclasses.client;

import clas.wissclasses.ClassDefinition;
import clas.wissclasses.ClassDefinitions;
import clas.wissclasses.ClassVisuals;
import clas.wissclasses.network.SelectClassPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

public class ClassSelectScreen extends Screen {

    private static final int CARD_BG           = 0xFF181818;
    private static final int CARD_BG_HOVER     = 0xFF2a2a2a;
    private static final int CARD_BORDER       = 0xFF3A3A3A;
    private static final int CARD_BORDER_HOVER = 0xFFFFD700;

    private static final int TITLE_TEXT_COLOR = 0xFFFFFFFF;
    private static final int NAME_COLOR       = 0xFFFFD700;
    private static final int DESC_COLOR       = 0xFFB0B0B0;

    public ClassSelectScreen() {
        super(Component.literal("Choose Your Class"));
    }

    @Override
    protected void init() {
        // Cards take their grid positions from the map's iteration order.
        List<ClassDefinition> defs = ClassDefinitions.ALL.values().stream().toList();
        int count = defs.size();

        // Pick the column count from the screen size.
        int cols;
        // Short but wide windows get 4 columns so the grid spreads sideways rather than stacking
        // rows. A width of 560 or more also gives 4 columns; anything else gets 2.
        if (this.height < 380 && this.width >= 360) {
            cols = 4;
        } else if (this.width >= 560) {
            cols = 4;
        } else {
            cols = 2;
        }
        // Example: 10 definitions in 4 columns need ceil(2.5) = 3 rows.
        int rows = (int) Math.ceil((double) count / cols);

        int topMargin    = this.height < 280 ? 32 : this.height < 360 ? 40 : 54;
        int bottomMargin = 10;
        int availW       = this.width - 24;
        int availH       = this.height - topMargin - bottomMargin;

        int gutterX = cols >= 4 ? 6 : 10;
        int gutterY = rows > 2 ? 6 : 8;

        int maxCardW = cols >= 4 ? (this.width > 600 ? 150 : 120) : 215;
        // Example: a width of 800 gives availW 776; with 4 columns and a gutter of 6, (776 - 18) /
        // 4 = 189, which the 150 cap reduces to 150.
        int cardW    = Math.min(maxCardW, (availW - (cols - 1) * gutterX) / cols);

        int maxCardH = cols >= 4 ? (this.height > 360 ? 60 : 48) : 70;
        // Example: a height of 480 with 3 rows gives topMargin 54 and availH 416; (416 - 12) / 3 =
        // 134, capped to 60 because the height exceeds 360.
        int cardH    = Math.min(maxCardH, (availH - (rows - 1) * gutterY) / rows);
        // The 30-pixel floor keeps cards readable on tiny windows, even if the grid then runs past
        // the bottom margin.
        cardH        = Math.max(30, cardH);

        int gridWidth  = cols * cardW + (cols - 1) * gutterX;
        int gridHeight = rows * cardH + (rows - 1) * gutterY;

        int startX = this.width / 2 - gridWidth / 2;
        // Spare vertical space is split evenly above and below the grid. A grid taller than availH
        // starts at topMargin instead of moving above it.
        int startY = topMargin + Math.max(0, (availH - gridHeight) / 2);

        for (int i = 0; i < defs.size(); i++) {
            ClassDefinition def = defs.get(i);
            int col = i % cols;
            int row = i / cols;
            int x   = startX + col * (cardW + gutterX);
            int y   = startY + row * (cardH + gutterY);
            // Each lambda captures the def from its own loop iteration, so every card selects its
            // own class.
            addRenderableWidget(new ClassCard(x, y, cardW, cardH, def,
                btn -> chooseClass(def)));
        }
    }

    private void chooseClass(ClassDefinition def) {
        // Sends the enum constant name, such as "WIZARD", rather than the display name.
        PacketDistributor.sendToServer(new SelectClassPayload(def.type().name()));
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background and the card widgets first, so the title text lands on
        // top of them.
        super.render(graphics, mouseX, mouseY, partialTick);

        // The title steps (8, 14, 20) pair with topMargin (32, 40, 54) so that both text lines fit
        // above the grid. For example, 8 + 9 + 2 for the subtitle plus a 9-pixel line ends at 28,
        // below 32.
        int titleY = this.height < 280 ? 8 : this.height < 360 ? 14 : 20;
        graphics.drawCenteredString(this.font, this.title, this.width / 2, titleY, TITLE_TEXT_COLOR);
        graphics.drawCenteredString(this.font,
            Component.literal("Choose your path - this defines your journey."),
            this.width / 2, titleY + this.font.lineHeight + 2, DESC_COLOR);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    // -------------------------------------------------------------------------
    // Class card button
    // -------------------------------------------------------------------------

    private class ClassCard extends Button {

        private final ClassDefinition def;

        ClassCard(int x, int y, int w, int h, ClassDefinition def, Button.OnPress onPress) {
            super(x, y, w, h, Component.literal(def.displayName()), onPress, DEFAULT_NARRATION);
            this.def = def;
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            boolean hovered = isHovered();

            // Try custom background image first
            ResourceLocation bg = ClassVisuals.getCardBackground(def.type());
            // A null texture falls back to the flat-colour card.
            if (bg != null) {
                // Passing the card size as both the region size and the texture size stretches the
                // whole image over the card.
                graphics.blit(bg, getX(), getY(), 0f, 0f, width, height, width, height);
                // Thin border on hover
                if (hovered) drawBorder(graphics, CARD_BORDER_HOVER);
            } else {
                // Fallback -- solid color card
                int bgColor     = hovered ? CARD_BG_HOVER     : CARD_BG;
                int borderColor = hovered ? CARD_BORDER_HOVER : CARD_BORDER;
                graphics.fill(getX(), getY(), getX() + width, getY() + height, bgColor);
                drawBorder(graphics, borderColor);
            }

            // Class name
            Integer nameColorOverride = ClassVisuals.getNameColorOverride(def.type());
            // A null override keeps the default gold name colour.
            int nameColor = nameColorOverride != null
                ? nameColorOverride
                : NAME_COLOR;
            // Subtracting half the font line height centres the name vertically as well as
            // horizontally.
            graphics.drawCenteredString(ClassSelectScreen.this.font,
                def.displayName(),
                getX() + width / 2,
                getY() + height / 2 - ClassSelectScreen.this.font.lineHeight / 2,
                nameColor);
        }

        /**
         * Draws four one-pixel strips along the card's edges.
         */
        private void drawBorder(GuiGraphics graphics, int color) {
            graphics.fill(getX(),             getY(),              getX() + width, getY() + 1,         color);
            graphics.fill(getX(),             getY() + height - 1, getX() + width, getY() + height,    color);
            graphics.fill(getX(),             getY(),              getX() + 1,     getY() + height,    color);
            graphics.fill(getX() + width - 1, getY(),              getX() + width, getY() + height,    color);
        }
    }
}
