// Stand-in for Minecraft's GuiGraphics: records what is drawn (texts, fills, blits, items) instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    /** found: the texture is among the loaded resources (the game shows its missing-texture pattern otherwise). */
    public record Blit(ResourceLocation texture, int x, int y, int width, int height, boolean found, float u, float v) {}
    public record Item(ItemStack stack, int x, int y) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    /**
     * dropShadow is ignored here.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, pose.transformX(x), pose.transformY(y), color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return drawString(font, text.getString(), x, y, color, true); }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.text(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(pose.transformX(x1), pose.transformY(y1), pose.transformX(x2), pose.transformY(y2), color));
    }

    /**
     * Records one flat fill in colorFrom; the game draws a vertical gradient from colorFrom to
     * colorTo.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { fill(x1, y1, x2, y2, colorFrom); }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean found = Thread.currentThread().getContextClassLoader().getResource(path) != null;
        blits.add(new Blit(texture, pose.transformX(x), pose.transformY(y),
                Math.round(width * pose.scaleX()), Math.round(height * pose.scaleY()), found, u, v));
    }

    public void renderItem(ItemStack stack, int x, int y) { items.add(new Item(stack, pose.transformX(x), pose.transformY(y))); }

    /**
     * No clipping is applied here, so everything drawn between these calls is recorded in full;
     * the game cuts drawing to the rectangle.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {}

    public void disableScissor() {}
}
