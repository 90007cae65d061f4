/*
 * Registers a GUI layer on the mod bus that draws the Ronin crit-stack indicator near the
 * bottom-right corner, above every other layer. Each frame it reads the cached class and stack
 * count, picks one row of a four-row sprite sheet by that count, and draws the row scaled up.
 */
package clas.wissclasses.client;

import clas.wissclasses.PlayerClassType;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "wissclasses", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RoninCritStackHud {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "wissclasses", "textures/gui/ronin_crit_stacks.png"
    );

    private static final int SPRITE_WIDTH = 48;
    private static final int SPRITE_ROW_HEIGHT = 10;
    private static final int SPRITE_SHEET_HEIGHT = 40; // 4 rows at 0..3
    private static final int SCALE = 3;

    private static final int MARGIN = 8;

    private static final ResourceLocation LAYER_ID = ResourceLocation.fromNamespaceAndPath(
            "wissclasses", "ronin_crit_stack_hud"
    );

    @SubscribeEvent
    public static void register(RegisterGuiLayersEvent event) {
        event.registerAboveAll(LAYER_ID, RoninCritStackHud::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn while the GUI is hidden or before a player exists.
        if (mc.options.hideGui || mc.player == null) return;

        if (ClientClassCache.getPlayerClass() != PlayerClassType.RONIN) return;

        // The count is clamped to 0..3 so the row offset stays inside the sheet's four rows; for
        // example, 5 stacks draws row 3 and -1 draws row 0.
        int stacks = Math.max(0, Math.min(3, ClientCritStackCache.getStacks()));

        // On screen this is 48*3 = 144 wide and 10*3 = 30 tall, in GUI-scaled units.
        int drawWidth  = SPRITE_WIDTH * SCALE;
        int drawHeight = SPRITE_ROW_HEIGHT * SCALE;

        // On a 480-wide scaled window, x = 480 - 144 - 8 = 328.
        int x = mc.getWindow().getGuiScaledWidth() - drawWidth - MARGIN;
        int y = mc.getWindow().getGuiScaledHeight() - drawHeight - MARGIN - 14; // Above Xp bar


        // The row's top edge in the texture; 2 stacks gives v = 20.
        int v = stacks * SPRITE_ROW_HEIGHT;

        graphics.pose().pushPose();
        // Translating first and then scaling lets blit draw at 0,0 in native sprite pixels while
        // the pose enlarges it 3x at the chosen corner; popPose restores the pose for later
        // layers.
        graphics.pose().translate(x, y, 0f);
        graphics.pose().scale(SCALE, SCALE, 1f);
        // The last two arguments give the full sheet size, 48x40, so the 48x10 region at v maps to
        // the correct texture coordinates.
        graphics.blit(TEXTURE, 0, 0, 0, v, SPRITE_WIDTH, SPRITE_ROW_HEIGHT, SPRITE_WIDTH, SPRITE_SHEET_HEIGHT);
        graphics.pose().popPose();
    }
}
