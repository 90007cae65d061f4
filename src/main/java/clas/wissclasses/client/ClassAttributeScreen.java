/*
 * Lets the player preview class attribute points and then spend them with the server in one batch.
 * Mouse clicks and key presses change a local map of staged points per stat. stagePoint bounds
 * each change by the stat's effective cap, the points still unspent and an opposing-stat lock.
 * Invested points, level and XP are read from ClientClassCache each time they are needed. Each
 * frame, render rebuilds a three-column layout: the stat list, a preview of the base stats with
 * the staged points applied, and a detail card for the selected stat; mouseClicked repeats the
 * same layout math to hit-test clicks. confirmBuild sends a copy of the staged map and clears it,
 * and the SKILLS tab tries a payload found by class name before falling back to a chat command.
 */
package clas.wissclasses.client;

import clas.wissclasses.ClassDefinition;
import clas.wissclasses.ClassDefinitions;
import clas.wissclasses.ClassStat;
import clas.wissclasses.PlayerClassType;
import clas.wissclasses.WizardOppositions;
import clas.wissclasses.network.BatchSpendPointsPayload;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.lwjgl.glfw.GLFW;

/**
 * Every control is drawn by hand and clicks are hit-tested against coordinates. The layout numbers
 * in render, its draw helpers, mouseClicked and ensureStatVisible therefore have to change
 * together.
 */
@SuppressWarnings("unused")
public class ClassAttributeScreen extends Screen {

    // ── Color Palette ──
    public static final int C_BG_GRAD_TOP     = 0x4D080C14; // 30% alpha midnight top
    public static final int C_BG_GRAD_BOT     = 0x7005080E; // 44% alpha near black bottom

    public static final int C_GOLD_ACCENT     = 0xFFD4AF37; // muted gold (section titles)
    public static final int C_GOLD_BRIGHT     = 0xFFFFDF7A; // bright gold (highlights, selection strip)
    public static final int C_GOLD_MUTED      = 0xFF8C7322; // dark gold

    /**
     * The divider and row layers are low-alpha white, so they lighten whatever lies beneath them
     * rather than covering it.
     */
    public static final int C_BORDER_LINE     = 0x24FFFFFF; // subtle dividers
    public static final int C_ROW_HOVER       = 0x18FFFFFF; // hover layer
    public static final int C_ROW_SEL         = 0x28FFFFFF; // selected highlight layer

    public static final int C_TEXT_WHITE      = 0xFFF0F4F8; // active labels/values
    public static final int C_TEXT_MUTED      = 0xFF8A93A0; // dimmed text
    public static final int C_CYAN_STAGED     = 0xFF38BDF8; // projected/staged value (light blue)
    public static final int C_GAIN_GREEN      = 0xFF4ADE80; // increase
    public static final int C_STAGED_ORANGE   = 0xFFF59E0B; // orange
    /**
     * Used for the names of stats locked by their opposite and for the hovered close glyph.
     */
    public static final int C_DANGER_RED      = 0xFFEF4444;

    /** Returns maxPoints for a stat, including any tier increaser bonus. */
    public static int getEffectiveMaxPoints(ClassStat stat) {
        // A null stat yields a cap of 0.
        if (stat == null) return 0;
        int max = stat.maxPoints();
        try {
            Minecraft mc = Minecraft.getInstance();
            // Without a local player there is no attachment to read, so the base cap is used.
            if (mc.player == null) return max;
            // The attachment and the bonus function are looked up by class name at runtime. If
            // either class is absent or any reflective step throws, the catch returns the plain
            // maxPoints.
            Class<?> attachClass = Class.forName("Ege.ege_horizon.tier.ModAttachments");
            Field field = attachClass.getField("STATS_INCREASER_USES");
            DeferredHolder<?, ?> holder = (DeferredHolder<?, ?>) field.get(null);
            AttachmentType<Integer> attachType = (AttachmentType<Integer>) holder.get();
            // A player without this attachment gets no bonus.
            if (!mc.player.hasData(attachType)) return max;
            int uses = mc.player.getData(attachType);
            Class<?> integClass = Class.forName("Ege.ege_horizon.integration.ClassIntegration");
            Method method = integClass.getMethod("getBonusCap", String.class, int.class);
            // getBonusCap receives the stat id and the use count, and its int result is added to
            // the base. Example: maxPoints 10 and a bonus of 3 give an effective cap of 13, which
            // stagePoint, the > glyph and the Limit row all use.
            int bonus = (int) method.invoke(null, stat.id(), uses);
            return max + bonus;
        } catch (Throwable t) {
            return max;
        }
    }

    // Staged points for alloc: [statId -> amount]
    private final Map<String, Integer> stagedPoints = new LinkedHashMap<>();

    // Right panel preview
    private String selectedStatId = null;

    // Scrolling variables
    private int scrollOffset = 0;
    /**
     * Set on every frame by drawLeftAttributesColumn from the row count and list height.
     * scrollOffset is a pixel offset that is kept within 0..maxScroll.
     */
    private int maxScroll    = 0;

    /**
     * Height in pixels of one stat row. The list, its scroll range and the click hit-test all step
     * by this value.
     */
    private static final int ROW_H   = 22;

    public ClassAttributeScreen() {
        // The title goes to the base Screen; the visible header text is drawn separately in
        // drawTopHeaderBar.
        super(Component.literal("Level Up"));
    }

    /**
     * render paints its own translucent gradient in place of this, so the world remains visible
     * behind the panels.
     */
    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Skip vanilla dim
    }

    @Override
    protected void init() {
        // No widgets are used; all input goes through the overridden mouse and key handlers.
        // Screen also calls init again on resize.
        clearWidgets();
        PlayerClassType type = ClientClassCache.getPlayerClass();
        ClassDefinition def = ClassDefinitions.get(type);
        // A class with no definition cannot be shown, so the screen closes at once.
        if (def == null) { onClose(); return; }

        // A stat is chosen only when nothing is selected, so the selection survives a resize that
        // runs init again.
        if (selectedStatId == null && !def.stats().isEmpty()) {
            selectedStatId = def.stats().get(0).id();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    // ── Math & Points ──

    private int getTotalStaged() {
        // Counts only positive entries. stagePoint never stores zero or negative amounts, so this
        // is also the count shown on the Confirm button.
        int sum = 0;
        for (int a : stagedPoints.values()) sum += Math.max(0, a);
        return sum;
    }

    private int getEffectiveAvailablePoints() {
        // Clamped at 0 so the display never shows a negative remainder. Example: 8 available with
        // 3 staged gives 5.
        return Math.max(0, ClientClassCache.getAvailablePoints() - getTotalStaged());
    }

    private int getStagedFor(String statId) {
        return stagedPoints.getOrDefault(statId, 0);
    }

    /**
     * A positive delta stages points and a negative one retracts them, clamped so no more is
     * staged than can be spent. A delta of zero does nothing.
     */
    private void stagePoint(String statId, int delta) {
        PlayerClassType type = ClientClassCache.getPlayerClass();
        ClassDefinition def  = ClassDefinitions.get(type);
        // Unknown classes or stat ids are ignored silently.
        if (def == null) return;
        ClassStat stat = def.getStat(statId);
        if (stat == null) return;

        int currentInvested = ClientClassCache.getPointsIn(statId);
        int currentStaged = getStagedFor(statId);
        int max = getEffectiveMaxPoints(stat);
        
        // The opposition check runs before the delta branch. While the opposite stat has invested
        // or staged points, this stat can neither gain nor lose staged points, so staging one side
        // locks the other.
        String opposite = WizardOppositions.getOpposite(statId);
        if (opposite != null) {
            if (ClientClassCache.getPointsIn(opposite) > 0 || getStagedFor(opposite) > 0) {
                return; 
            }
        }

        if (delta > 0) {
            // room is zero or negative once invested points reach the cap; then add is not
            // positive and nothing is staged. Example: cap 10, invested 7, staged 1, 5 unspent,
            // delta 5 gives room 2 and add 2, leaving 3 staged.
            int room = max - (currentInvested + currentStaged);
            int avail = getEffectiveAvailablePoints();
            int add = Math.min(delta, Math.min(room, avail));
            if (add > 0) {
                stagedPoints.put(statId, currentStaged + add);
                if (minecraft != null && minecraft.player != null) {
                    // The higher pitch marks a gain; the lower pitch in the removal branch marks a
                    // retraction.
                    minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.5f, 1.3f);
                }
            }
        } else if (delta < 0) {
            // Only staged points can be retracted, never invested ones; -5 with 2 staged removes
            // 2.
            int remove = Math.min(-delta, currentStaged);
            if (remove > 0) {
                int next = currentStaged - remove;
                // Entries that reach zero are removed, so an empty map means nothing is staged,
                // which resetStaging and confirmBuild test.
                if (next <= 0) stagedPoints.remove(statId);
                else stagedPoints.put(statId, next);
                if (minecraft != null && minecraft.player != null) {
                    minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.5f, 0.9f);
                }
            }
        }
    }

    private void resetStaging() {
        // The sound plays only when something was actually cleared.
        if (!stagedPoints.isEmpty()) {
            stagedPoints.clear();
            if (minecraft != null && minecraft.player != null) {
                minecraft.player.playSound(SoundEvents.FIRE_EXTINGUISH, 0.6f, 1.2f);
            }
        }
    }

    private void confirmBuild() {
        // Nothing is sent for an empty build.
        if (stagedPoints.isEmpty()) return;
        // A fresh HashMap goes into the payload, so clearing the field below cannot empty it.
        // Local staging is cleared right away, without waiting for any reply from the server.
        PacketDistributor.sendToServer(new BatchSpendPointsPayload(new HashMap<>(stagedPoints)));
        stagedPoints.clear();
        if (minecraft != null && minecraft.player != null) {
            minecraft.player.playSound(SoundEvents.PLAYER_LEVELUP, 0.8f, 1.2f);
        }
    }

    private void openSkillTree() {
        if (minecraft != null && minecraft.player != null) {
            minecraft.player.playSound(SoundEvents.BOOK_PAGE_TURN, 0.7f, 1.0f);
            try {
                // The payload class is found by name and built through its no-argument
                // constructor, which is made accessible in case it is not public.
                Class<?> payloadClass = Class.forName("Ege.ege_horizon.network.OpenSkillTreePayload");
                Constructor<?> ctor = payloadClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object payload = ctor.newInstance();
                // Only an instance that is a CustomPacketPayload is sent. On success the screen
                // closes and the command fallback is skipped.
                if (payload instanceof CustomPacketPayload cpp) {
                    PacketDistributor.sendToServer(cpp);
                    onClose();
                    return;
                }
            } catch (Throwable ignored) {}
            try {
                // sendCommand takes the command without a leading slash. If this throws as well,
                // the screen stays open.
                minecraft.player.connection.sendCommand("skilltree");
                onClose();
            } catch (Throwable ignored) {}
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling is consumed only while the list overflows. One notch up has a positive scrollY
        // and lowers the offset by 20 pixels, clamped to 0..maxScroll; for example, offset 30
        // scrolled up once becomes 10.
        if (maxScroll > 0) {
            scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - scrollY * 20));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        boolean shiftDown = Screen.hasShiftDown();
        // Enter, Backspace and R are consumed only when points are staged, and otherwise fall
        // through to the navigation and super handling.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            if (getTotalStaged() > 0) {
                confirmBuild();
                return true;
            }
        }
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE || keyCode == GLFW.GLFW_KEY_R) {
            if (getTotalStaged() > 0) {
                resetStaging();
                return true;
            }
        }
        // Navigation needs the stat list, so without a definition every remaining key goes to
        // super.
        PlayerClassType type = ClientClassCache.getPlayerClass();
        ClassDefinition def = ClassDefinitions.get(type);
        if (def != null && !def.stats().isEmpty()) {
            // currentIdx stays -1 if the selected id is not in the list.
            int currentIdx = -1;
            for (int i = 0; i < def.stats().size(); i++) {
                if (def.stats().get(i).id().equals(selectedStatId)) { currentIdx = i; break; }
            }
            if (keyCode == GLFW.GLFW_KEY_UP || keyCode == GLFW.GLFW_KEY_W) {
                // Up wraps from the first row, or from no match, to the last row.
                int nextIdx = (currentIdx <= 0) ? def.stats().size() - 1 : currentIdx - 1;
                selectedStatId = def.stats().get(nextIdx).id();
                ensureStatVisible(nextIdx);
                return true;
            } else if (keyCode == GLFW.GLFW_KEY_DOWN || keyCode == GLFW.GLFW_KEY_S) {
                // Down wraps from the last row, or from no match, to the first row.
                int nextIdx = (currentIdx < 0 || currentIdx >= def.stats().size() - 1) ? 0 : currentIdx + 1;
                selectedStatId = def.stats().get(nextIdx).id();
                ensureStatVisible(nextIdx);
                return true;
            } else if (keyCode == GLFW.GLFW_KEY_RIGHT || keyCode == GLFW.GLFW_KEY_D) {
                if (selectedStatId != null) {
                    // Shift stages five points at a time, and stagePoint still clamps this to room
                    // and unspent points.
                    stagePoint(selectedStatId, shiftDown ? 5 : 1);
                    return true;
                }
            } else if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_A) {
                if (selectedStatId != null) {
                    stagePoint(selectedStatId, shiftDown ? -5 : -1);
                    return true;
                }
            }
        }
        // Unhandled keys, including Escape, go to Screen's default handling.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Scrolls by the least amount that shows the whole row. Example: height 480 gives visibleH
     * 318; index 15 sits at rowY 330, so from offset 0 the offset becomes 34 and is then clamped
     * to maxScroll.
     */
    private void ensureStatVisible(int index) {
        // rowY is measured from the list top, the same coordinate space as scrollOffset.
        int rowY = index * ROW_H;
        int visibleH = this.height - 162; // listH in drawLeftAttributesColumn
        if (rowY < scrollOffset) {
            scrollOffset = rowY;
        } else if (rowY + ROW_H > scrollOffset + visibleH) {
            scrollOffset = rowY + ROW_H - visibleH;
        }
        // The clamp uses the maxScroll set by the most recent frame.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int mx = (int) mouseX;
        int my = (int) mouseY;
        int screenW = this.width;
        int screenH = this.height;
        
        PlayerClassType type = ClientClassCache.getPlayerClass();
        ClassDefinition def = ClassDefinitions.get(type);
        // Without a class definition nothing is hit-tested here.
        if (def == null) return super.mouseClicked(mouseX, mouseY, button);

        boolean shiftDown = hasShiftDown();

        // 1. Top Header Actions (Y = 6..28)
        if (button == 0 && my >= 6 && my <= 28) {
            // Close Button (X=screenW-20)
            int closeX = screenW - 20;
            // The close area spans from 4 pixels left of the glyph to 12 pixels right of it, the
            // same horizontal range drawTopHeaderBar uses for its hover.
            if (mx >= closeX - 4 && mx <= closeX + 12) {
                onClose();
                return true;
            }

            // Tab: LEVEL UP is the active tab, so a click on it does nothing.

            // Tab: SKILLS
            int tabSkillsX = screenW - 72;
            // This covers screenW-72 to screenW-28, the range drawTopHeaderBar highlights as the
            // SKILLS hover.
            int tabSkillsW = 44;
            if (mx >= tabSkillsX && mx <= tabSkillsX + tabSkillsW) {
                openSkillTree();
                return true;
            }
        }

        // 2. Left Column (Unified Attributes)
        int marginX = Math.max(24, (int) (screenW * 0.035));
        int gap = 20;
        int totalAvailW = screenW - marginX * 2;
        // Same column math as render. Example: width 854 gives marginX 29, totalAvailW 796 and
        // colW 252.
        int colW = (totalAvailW - gap * 2) / 3;
        
        int col1X = marginX;
        int col1Y = 118; // same as listY in drawLeftAttributesColumn: 46 + 14 + 14 + 18 + 10 + 16
        // Matches listH in drawLeftAttributesColumn, so clicks below the visible list fall through
        // to the Confirm check.
        int listH = screenH - col1Y - 44;

        // Rows are tested only inside the visible list rectangle, so a partly scrolled row
        // responds only where it is shown.
        if (mx >= col1X && mx <= col1X + colW && my >= col1Y && my <= col1Y + listH) {
            List<ClassStat> stats = def.stats();
            for (int i = 0; i < stats.size(); i++) {
                // ry is the row's on-screen top after scrolling, computed as in the draw loop.
                int ry = col1Y + i * ROW_H - scrollOffset;
                if (ry + ROW_H < col1Y || ry > col1Y + listH) continue;

                ClassStat stat = stats.get(i);
                int rightEdge = col1X + colW;
                int plusX     = rightEdge - 12;
                // The > zone is the last 12 pixels of the column and the < zone the 12 pixels
                // starting 42 from the edge, matching where the list draws the glyphs.
                int minusX    = rightEdge - 42;

                // Right click on a row retracts points
                if (button == 1 && my >= ry && my <= ry + ROW_H) {
                    // Shift makes this five. The row is selected even if nothing could be
                    // retracted.
                    stagePoint(stat.id(), shiftDown ? -5 : -1);
                    selectedStatId = stat.id();
                    return true;
                }

                if (button == 0) {
                    // Row ranges are inclusive at both ends, so a click on a shared boundary pixel
                    // goes to the earlier row, which the loop reaches first.
                    if (mx >= plusX && mx <= plusX + 12 && my >= ry && my <= ry + ROW_H) {
                        stagePoint(stat.id(), shiftDown ? 5 : 1);
                        selectedStatId = stat.id();
                        return true;
                    } else if (mx >= minusX && mx <= minusX + 12 && my >= ry && my <= ry + ROW_H) {
                        stagePoint(stat.id(), shiftDown ? -5 : -1);
                        selectedStatId = stat.id();
                        return true;
                    } else if (my >= ry && my <= ry + ROW_H) {
                        // A click anywhere else on the row only selects it.
                        selectedStatId = stat.id();
                        if (minecraft != null && minecraft.player != null) {
                            minecraft.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.3f, 1.0f);
                        }
                        return true;
                    }
                }
            }
        }

        // 3. Bottom Actions (Confirm Button)
        if (button == 0) {
            // Same box as drawBottomActionButtons: 96 by 20 pixels at screenH-30, aligned with the
            // first column.
            int btnY = screenH - 30;
            int confirmX = col1X;
            int confirmW = 96;
            if (mx >= confirmX && mx <= confirmX + confirmW && my >= btnY && my <= btnY + 20) {
                // With nothing staged the click is not consumed and passes to super.
                if (getTotalStaged() > 0) {
                    confirmBuild();
                    return true;
                }
            }
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        PlayerClassType type = ClientClassCache.getPlayerClass();
        ClassDefinition def = ClassDefinitions.get(type);
        // Nothing is drawn when the class has no definition; init closes the screen in that case.
        if (def == null) return;
        
        int screenW = this.width;
        int screenH = this.height;

        // Background Gradient
        graphics.fillGradient(0, 0, screenW, screenH, C_BG_GRAD_TOP, C_BG_GRAD_BOT);

        // 1. Header Section (Top)
        drawTopHeaderBar(graphics, screenW, mouseX, mouseY);

        // 2. Column Layout Spacing
        int marginX = Math.max(24, (int) (screenW * 0.035));
        int gap = 20;
        int totalAvailW = screenW - marginX * 2;
        // Three equal columns with 20-pixel gaps between them. Integer division can leave up to 2
        // spare pixels at the right margin.
        int colW = (totalAvailW - gap * 2) / 3;
        
        int col1X = marginX;
        int col2X = col1X + colW + gap;
        int col3X = col2X + colW + gap;

        // Draw each Column
        drawLeftAttributesColumn(graphics, def, col1X, colW, screenH, mouseX, mouseY);
        drawMiddleBaseStatsColumn(graphics, def, col2X, colW, screenH);
        drawRightInspectionColumn(graphics, def, col3X, colW, screenH);

        // 3. Footer Buttons (Bottom)
        drawBottomActionButtons(graphics, col1X, screenH, mouseX, mouseY);
    }

    private void drawTopHeaderBar(GuiGraphics graphics, int screenW, int mouseX, int mouseY) {
        // Text at y 12, the underline at 26..28 and the divider at 29 all sit inside the 6..28
        // band that mouseClicked treats as the header.
        int y = 10;
        int leftX = 24;

        // Item icon next to title
        graphics.renderItem(new ItemStack(Items.ENCHANTED_BOOK), leftX, y - 2);

        // Title 'LEVEL UP' next to icon
        graphics.drawString(font, Component.literal("§f§lLEVEL UP"), leftX + 22, y + 2, C_TEXT_WHITE, false);

        // Tabs: LEVEL UP and SKILLS (top-right)
        int tabLevelX = screenW - 130;
        graphics.drawString(font, Component.literal("§fLEVEL UP"), tabLevelX, y + 2, C_TEXT_WHITE, false);
        graphics.fill(tabLevelX - 2, 26, tabLevelX + 54, 28, C_GOLD_BRIGHT); // active underline

        int tabSkillsX = screenW - 68;
        boolean skillsHover = mouseX >= tabSkillsX - 4 && mouseX <= tabSkillsX + 40 && mouseY >= 6 && mouseY <= 26;
        int skillsColor = skillsHover ? C_GOLD_BRIGHT : C_TEXT_MUTED;
        graphics.drawString(font, Component.literal(skillsHover ? "§e§nSKILLS§r" : "SKILLS"), tabSkillsX, y + 2, skillsColor, false);

        // Close X (top-right corner)
        int closeX = screenW - 20;
        boolean closeHover = mouseX >= closeX - 4 && mouseX <= closeX + 12 && mouseY >= 6 && mouseY <= 26;
        graphics.drawString(font, Component.literal(closeHover ? "§c✕" : "§7✕"), closeX, y + 2, closeHover ? C_DANGER_RED : C_TEXT_MUTED, false);

        // Header line border bottom
        graphics.fill(0, 29, screenW, 30, C_BORDER_LINE);
    }

    private void drawLeftAttributesColumn(GuiGraphics graphics, ClassDefinition def,
                                          int colX, int colW, int screenH, int mouseX, int mouseY) {
        // The rows above the list add 14+14+18+10+16 to this start, which gives the list top of
        // 118 that mouseClicked hard-codes.
        int y = 46; // begins below top header

        graphics.drawString(font, Component.literal("Level"), colX, y, C_TEXT_MUTED, false);
        String levelVal = String.valueOf(ClientClassCache.getClassLevel());
        graphics.drawString(font, Component.literal(levelVal), colX + colW - font.width(levelVal), y, C_TEXT_WHITE, false);
        y += 14;

        // Points available with branching preview arrows
        graphics.drawString(font, Component.literal("Attribute Points"), colX, y, C_TEXT_MUTED, false);
        int initialAvail = ClientClassCache.getAvailablePoints();
        int remainingAvail = getEffectiveAvailablePoints();
        
        String pointsVal;
        if (getTotalStaged() > 0) {
            // While points are staged, the count shows an arrow to what would remain, for example
            // 8 → 5 with 3 staged.
            pointsVal = initialAvail + " §8→ §6" + remainingAvail;
        } else {
            pointsVal = String.valueOf(initialAvail);
        }
        // The two color codes are removed from the measured copy so the right-aligned value ends
        // at the column edge.
        graphics.drawString(font, Component.literal(pointsVal), colX + colW - font.width(pointsVal.replace("§8", "").replace("§6", "")), y, C_TEXT_WHITE, false);
        y += 14;

        // Experience points (xp/requiredXp)
        graphics.drawString(font, Component.literal("Experience"), colX, y, C_TEXT_MUTED, false);
        String xpVal = ClientClassCache.getClassXp() + " / " + ClientClassCache.getXpRequired();
        graphics.drawString(font, Component.literal(xpVal), colX + colW - font.width(xpVal), y, C_TEXT_WHITE, false);
        y += 18;

        // Horizontal divider line
        graphics.fill(colX, y, colX + colW, y + 1, C_BORDER_LINE);
        y += 10;

        // "❖ ATTRIBUTE POINTS" label
        graphics.drawString(font, Component.literal("❖ ATTRIBUTE POINTS"), colX, y, C_GOLD_ACCENT, false);
        y += 16;

        // List panel (with custom Scissors for scrolling)
        int listY = y;
        // 44 pixels are kept free below the list for the Confirm button.
        int listH = screenH - listY - 44;
        List<ClassStat> stats = def.stats();
        int totalH = stats.size() * ROW_H;
        // Recomputed on every frame, so the scroll limit follows resizes and class changes.
        // Example: 20 stats (440 pixels) in a 318-pixel list give maxScroll 122.
        maxScroll = Math.max(0, totalH - listH);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        // The scissor reaches 8 pixels past each side so the selection overlay and the gold strip
        // at colX-6 stay visible; rows are cut only at the top and bottom edges.
        graphics.enableScissor(colX - 8, listY, colX + colW + 8, listY + listH);

        for (int i = 0; i < stats.size(); i++) {
            ClassStat stat = stats.get(i);
            int ry = listY + i * ROW_H - scrollOffset;
            // Rows wholly outside the list are skipped; partly visible rows are drawn and clipped
            // by the scissor.
            if (ry + ROW_H < listY || ry > listY + listH) continue;

            boolean isSelected = stat.id().equals(selectedStatId);
            boolean isHovered = mouseX >= colX && mouseX <= colX + colW && mouseY >= ry && mouseY <= ry + ROW_H - 2;

            int current = ClientClassCache.getPointsIn(stat.id());
            int staged  = getStagedFor(stat.id());
            int projected = current + staged;
            int max     = getEffectiveMaxPoints(stat);

            // Opposition lock checks
            String opposite = WizardOppositions.getOpposite(stat.id());
            boolean isLocked = false;
            // Same lock rule as stagePoint: the name turns red and > is dimmed when the opposing
            // stat holds invested or staged points.
            if (opposite != null && (ClientClassCache.getPointsIn(opposite) > 0 || getStagedFor(opposite) > 0)) {
                isLocked = true;
            }

            // Hovers & selection visualization
            if (isSelected) {
                graphics.fill(colX - 4, ry, colX + colW + 4, ry + ROW_H - 2, C_ROW_SEL); // selected row overlay
                graphics.fill(colX - 6, ry + 2, colX - 4, ry + ROW_H - 4, C_GOLD_BRIGHT); // golden indicator strip
            } else if (isHovered) {
                graphics.fill(colX - 4, ry, colX + colW + 4, ry + ROW_H - 2, C_ROW_HOVER);
            }

            // Attribute names
            int nameColor = isLocked ? C_DANGER_RED : (isSelected ? C_TEXT_WHITE : 0xFFD0D7DE);
            graphics.drawString(font, Component.literal(stat.displayName()), colX, ry + 4, nameColor, false);

            // + and - Points
            int rightEdge = colX + colW;
            int plusX     = rightEdge - 12;
            int minusX    = rightEdge - 42;

            // < lights up only when there are staged points to retract.
            boolean canMinus = staged > 0;
            // > mirrors the limits stagePoint applies, so a dim glyph means a click would stage
            // nothing.
            boolean canPlus  = !isLocked && projected < max && getEffectiveAvailablePoints() > 0;

            boolean minusHover = mouseX >= minusX && mouseX <= minusX + 12 && mouseY >= ry && mouseY <= ry + ROW_H;
            boolean plusHover  = mouseX >= plusX && mouseX <= plusX + 12 && mouseY >= ry && mouseY <= ry + ROW_H;
            
            // Render value column components
            // Display while points are staged: "current → < projected >"
            if (staged > 0) {
                String baseArrow = current + " §8→ ";
                // The arrow text is right-aligned so it ends just before the < glyph.
                graphics.drawString(font, Component.literal(baseArrow), minusX - font.width(baseArrow.replace("§8", "")), ry + 4, C_TEXT_MUTED, false);
            }

            // Stylized < >
            String minusGlyph = canMinus ? (minusHover ? "§e<" : "§6<") : "§8<";
            graphics.drawString(font, Component.literal(minusGlyph), minusX, ry + 4, C_TEXT_MUTED, false);

            String projStr = String.valueOf(projected);
            int projColor = staged > 0 ? C_CYAN_STAGED : C_TEXT_MUTED;
            // Center numeric points value
            int projMidX = (minusX + 12 + plusX) / 2;
            // The value is centered in the gap between the glyphs; with right edge R that is (R-30
            // + R-12) / 2 = R-21.
            graphics.drawCenteredString(font, Component.literal(projStr), projMidX, ry + 4, projColor);

            String plusGlyph = canPlus ? (plusHover ? "§e>" : "§6>") : "§8>";
            graphics.drawString(font, Component.literal(plusGlyph), plusX, ry + 4, C_TEXT_MUTED, false);
        }

        graphics.disableScissor();
    }

    private void drawMiddleBaseStatsColumn(GuiGraphics graphics, ClassDefinition def,
                                           int colX, int colW, int screenH) {
        LocalPlayer player = Minecraft.getInstance().player;
        // The values come from the live player, so without one the column stays empty.
        if (player == null) return;

        int y = 46; // top margin

        // title
        graphics.drawString(font, Component.literal("❖ BASE STATS"), colX, y, C_GOLD_ACCENT, false);
        y += 20;

        // List rows
        int listY = y;
        // These rows are 20 pixels apart, not ROW_H, and do not scroll.
        int rowH = 20;

        // List of (name, currentValue, deltaValue, isPercent)
        List<BaseStatDisplay> baseStats = new ArrayList<>();
        
        // Core Player Vanilla Stats
        baseStats.add(new BaseStatDisplay("Health", player.getMaxHealth(), calculateStatDeltaFor(def, Attributes.MAX_HEALTH), false));
        // These rows take the player's current attribute value as the base. calculateStatDeltaFor
        // adds only what the staged points would change.
        baseStats.add(new BaseStatDisplay("Damage", player.getAttributeValue(Attributes.ATTACK_DAMAGE), calculateStatDeltaFor(def, Attributes.ATTACK_DAMAGE), false));
        baseStats.add(new BaseStatDisplay("AS", player.getAttributeValue(Attributes.ATTACK_SPEED), calculateStatDeltaFor(def, Attributes.ATTACK_SPEED), false));
        baseStats.add(new BaseStatDisplay("Armor", player.getAttributeValue(Attributes.ARMOR), calculateStatDeltaFor(def, Attributes.ARMOR), false));
        baseStats.add(new BaseStatDisplay("MS", player.getAttributeValue(Attributes.MOVEMENT_SPEED), calculateStatDeltaFor(def, Attributes.MOVEMENT_SPEED), false));
        baseStats.add(new BaseStatDisplay("Knock Res", player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), calculateStatDeltaFor(def, Attributes.KNOCKBACK_RESISTANCE), false));
        baseStats.add(new BaseStatDisplay("Toughness", player.getAttributeValue(Attributes.ARMOR_TOUGHNESS), calculateStatDeltaFor(def, Attributes.ARMOR_TOUGHNESS), false));
        baseStats.add(new BaseStatDisplay("Luck", player.getAttributeValue(Attributes.LUCK), calculateStatDeltaFor(def, Attributes.LUCK), false));

        // Class-specific stats
        for (ClassStat stat : def.stats()) {
            if (isCoreAttribute(stat.targetAttribute())) continue; // prevent double listing core stats
            
            int cur = ClientClassCache.getPointsIn(stat.id());
            int stg = getStagedFor(stat.id());
            // Other stats show only the class bonus, not a full attribute value: points times
            // amountPerPoint, times 100 for the two multiplied operations so they read as a
            // percent. Example: 5 points at 0.02 each show as 10%.
            double curVal = cur * stat.amountPerPoint() * (stat.operation() != AttributeModifier.Operation.ADD_VALUE ? 100.0 : 1.0);
            double deltaVal = stg * stat.amountPerPoint() * (stat.operation() != AttributeModifier.Operation.ADD_VALUE ? 100.0 : 1.0);
            
            baseStats.add(new BaseStatDisplay(stat.displayName(), curVal, deltaVal, stat.operation() != AttributeModifier.Operation.ADD_VALUE));
        }

        // Render Rows
        for (int i = 0; i < baseStats.size(); i++) {
            BaseStatDisplay row = baseStats.get(i);
            int ry = listY + i * rowH;
            // Rows that would come within 40 pixels of the bottom are not drawn.
            if (ry + rowH > screenH - 40) break; // prevent overflow

            // The 0.001 threshold keeps floating-point residue from marking a row as changed.
            boolean hasDelta = row.delta > 0.001;
            
            // Left side Label
            String nameStr = (hasDelta ? "§6✦ §f" : "§7") + row.name;
            graphics.drawString(font, Component.literal(nameStr), colX, ry, C_TEXT_WHITE, false);

            // Right side Value columns: "10 → 12 (+2)"
            String baseStr = formatStat(row.base, row.isPercent);
            String projStr = formatStat(row.base + row.delta, row.isPercent);
            String suffixStr = "";
            if (hasDelta) {
                suffixStr = formatStat(row.delta, row.isPercent);
            }

            String rightStr;
            if (hasDelta) {
                rightStr = baseStr + " §8→ §b" + projStr + " §a(+" + suffixStr + ")";
            } else {
                rightStr = "§7" + baseStr;
            }

            int textW = font.width(rightStr.replace("§8", "").replace("§b", "").replace("§7", ""));
            graphics.drawString(font, Component.literal(rightStr), colX + colW - textW, ry, C_TEXT_WHITE, false);
        }
    }

    /**
     * One row of the middle column: its label, the value without staging, the staged change, and
     * whether both are shown as a percent.
     */
    private record BaseStatDisplay(String name, double base, double delta, boolean isPercent) {}

    private static String formatStat(double value, boolean isPercent) {
        // Values within 0.05 of a whole number print without decimals, so 9.97 gives 10 and 9.9
        // gives 9.9. Locale.ROOT keeps the decimal separator a dot in every user locale.
        if (Math.abs(value - Math.round(value)) < 0.05) {
            return String.format(Locale.ROOT, "%d%s", Math.round(value), isPercent ? "%" : "");
        }
        return String.format(Locale.ROOT, "%.1f%s", value, isPercent ? "%" : "");
    }

    private boolean isCoreAttribute(ResourceLocation loc) {
        // A stat with no target location counts as class-specific and is listed separately.
        if (loc == null) return false;
        String path = loc.getPath();
        // Matches by substring on the path, ignoring the namespace. So armor also covers
        // armor_toughness, and any stat whose path contains one of these words appears only in the
        // core rows.
        return path.contains("max_health") || path.contains("attack_damage") || path.contains("attack_speed") ||
               path.contains("armor") || path.contains("movement_speed") || path.contains("knockback_resistance") ||
               path.contains("luck");
    }

    private double calculateStatDeltaFor(ClassDefinition def, Holder<Attribute> attr) {
        // Null inputs or a holder without a key give no change.
        if (def == null || attr == null || attr.getKey() == null) return 0.0;
        // player is used below without a null check. The only caller, drawMiddleBaseStatsColumn,
        // returns early when there is no player.
        LocalPlayer player = Minecraft.getInstance().player;
        ResourceLocation target = attr.getKey().location();
        double sum = 0.0;
        // Sum staged increments of all class stats targeting this attribute
        for (ClassStat stat : def.stats()) {
            // Stats are matched on the exact attribute location, unlike the substring test in
            // isCoreAttribute.
            if (stat.targetAttribute().equals(target)) {
                int staged = getStagedFor(stat.id());
                // A percent of base scales the base value; a percent of total scales the value
                // without this stat's invested share.
                double scale = switch (stat.operation()) {
                    case ADD_VALUE -> 1.0;
                    case ADD_MULTIPLIED_BASE -> player.getAttributeBaseValue(attr);
                    case ADD_MULTIPLIED_TOTAL -> player.getAttributeValue(attr)
                            / (1 + ClientClassCache.getPointsIn(stat.id()) * stat.amountPerPoint());
                };
                // Example: base 20 under ADD_MULTIPLIED_BASE at 0.05 with 2 staged adds 2.0. Under
                // ADD_MULTIPLIED_TOTAL, a total of 30 with 5 invested at 0.02 gives a scale of 30
                // / 1.1 ≈ 27.27, so 3 staged add about 1.64.
                sum += staged * stat.amountPerPoint() * scale;
            }
        }
        return sum;
    }

    private void drawRightInspectionColumn(GuiGraphics graphics, ClassDefinition def,
                                           int colX, int colW, int screenH) {
        ClassStat stat = def.getStat(selectedStatId);
        // A selection that matches no stat leaves the column empty.
        if (stat == null) return;

        int cardY = 46;
        // Uses the same 44-pixel bottom reserve as the list, so the card ends level with it.
        int cardH = screenH - cardY - 44;

        // Translucent background + outline
        graphics.fill(colX - 8, cardY, colX + colW + 8, cardY + cardH, 0x22141924);
        drawHollowRect(graphics, colX - 8, cardY, colW + 16, cardH, 0x33D4AF37);

        // Item Emblem
        int emblemX = colX + 6;
        int emblemY = cardY + 16;
        // The icon is chosen from keywords in the stat id.
        graphics.renderItem(getStatItem(stat.id()), emblemX, emblemY);

        // Name (Gold)
        int textX = emblemX + 28;
        graphics.drawString(font, Component.literal("§6§l" + stat.displayName().toUpperCase()), textX, emblemY, C_GOLD_BRIGHT, false);

        // "X points invested" below
        int invested = ClientClassCache.getPointsIn(stat.id());
        int staged = getStagedFor(stat.id());
        // Reads, for example, 4 (+2) points invested while 2 are staged.
        String subStr = invested + (staged > 0 ? " §6(+" + staged + ")§7" : "") + " points invested";
        graphics.drawString(font, Component.literal("§7" + subStr), textX, emblemY + 12, C_TEXT_MUTED, false);

        int sepY = emblemY + 30;
        graphics.fill(colX - 4, sepY, colX + colW + 4, sepY + 1, C_BORDER_LINE);

        // Description Text block
        int descY = sepY + 12;
        // The description wraps to the column width less 8 pixels, and only six lines of 11 pixels
        // each are shown.
        List<FormattedCharSequence> lines = font.split(Component.literal("§f" + stat.description()), colW - 8);
        for (int i = 0; i < Math.min(6, lines.size()); i++) {
            graphics.drawString(font, lines.get(i), colX, descY + i * 11, 0xEEEEEE, false);
        }

        // Info rows
        int specY = descY + Math.min(6, lines.size()) * 11 + 16;
        graphics.fill(colX - 4, specY, colX + colW + 4, specY + 1, C_BORDER_LINE);

        specY += 10;
        graphics.drawString(font, Component.literal("§7Per point"), colX, specY, C_TEXT_MUTED, false);
        // Multiplied operations show the per-point rate as a percent with one decimal, so 0.02
        // gives +2.0%.
        String rateStr = stat.operation() != AttributeModifier.Operation.ADD_VALUE ? String.format(Locale.ROOT, "+%.1f%%", stat.amountPerPoint() * 100.0) : String.format(Locale.ROOT, "+%.1f", stat.amountPerPoint());
        graphics.drawString(font, Component.literal("§a" + rateStr), colX + colW - font.width(rateStr), specY, C_GAIN_GREEN, false);

        specY += 16;
        graphics.drawString(font, Component.literal("§7Limit"), colX, specY, C_TEXT_MUTED, false);
        int maxCap = getEffectiveMaxPoints(stat);
        int baseCap = stat.maxPoints();
        // When a bonus raises the cap, the row shows base, bonus and total, such as 10 (+3 Cap) =
        // 13; otherwise it shows only the cap.
        String limitStr = maxCap > baseCap ? baseCap + " §a(+" + (maxCap - baseCap) + " Cap) §f= " + maxCap : String.valueOf(maxCap);
        int limitW = font.width(limitStr.replace("§a", "").replace("§f", "").replace("§7", ""));
        graphics.drawString(font, Component.literal("§f" + limitStr), colX + colW - limitW, specY, C_TEXT_WHITE, false);

        specY += 16;
        graphics.drawString(font, Component.literal("§7Current Bonus"), colX, specY, C_TEXT_MUTED, false);
        // Same bonus arithmetic as the middle column, but always printed with one decimal.
        double curVal = invested * stat.amountPerPoint() * (stat.operation() != AttributeModifier.Operation.ADD_VALUE ? 100.0 : 1.0);
        String curValStr = String.format(Locale.ROOT, "%.1f%s", curVal, stat.operation() != AttributeModifier.Operation.ADD_VALUE ? "%" : "");
        graphics.drawString(font, Component.literal("§f" + curValStr), colX + colW - font.width(curValStr), specY, C_TEXT_WHITE, false);

        // The projected row appears only while this stat has staged points.
        if (staged > 0) {
            specY += 16;
            graphics.drawString(font, Component.literal("§6Projected Bonus"), colX, specY, C_GOLD_BRIGHT, false);
            double projVal = (invested + staged) * stat.amountPerPoint() * (stat.operation() != AttributeModifier.Operation.ADD_VALUE ? 100.0 : 1.0);
            String projValStr = String.format(Locale.ROOT, "%.1f%s", projVal, stat.operation() != AttributeModifier.Operation.ADD_VALUE ? "%" : "");
            graphics.drawString(font, Component.literal("§b" + projValStr), colX + colW - font.width(projValStr), specY, C_CYAN_STAGED, false);
        }
        // Bottom border
        graphics.fill(colX - 8, cardY + cardH - 1, colX + colW + 8, cardY + cardH, 0x44D4AF37);
    }

    private void drawBottomActionButtons(GuiGraphics graphics, int col1X, int screenH, int mouseX, int mouseY) {
        // Same box and position that mouseClicked tests for Confirm.
        int y = screenH - 30;
        int stagedCount = getTotalStaged();
        
        // Confirm button box
        int confirmW = 96;
        int confirmX = col1X;
        // Hover highlighting is off when nothing is staged, since a click then does nothing.
        boolean canConfirm = stagedCount > 0;
        boolean confirmHov = canConfirm && mouseX >= confirmX && mouseX <= confirmX + confirmW && mouseY >= y && mouseY <= y + 20;

        int confirmBg = canConfirm ? (confirmHov ? 0xFF1C2D42 : 0xFF121B28) : 0xFF0E131C;
        int confirmBorder = canConfirm ? (confirmHov ? C_GOLD_BRIGHT : C_GOLD_ACCENT) : C_BORDER_LINE;
        int confirmText = canConfirm ? (confirmHov ? 0xFFFFFFFF : C_GOLD_BRIGHT) : C_TEXT_MUTED;

        graphics.fill(confirmX, y, confirmX + confirmW, y + 20, confirmBg);
        drawHollowRect(graphics, confirmX, y, confirmW, 20, confirmBorder);
        
        // The label shows the total staged across all stats.
        String confirmLabel = canConfirm ? "Confirm (" + stagedCount + ")" : "Confirm";
        graphics.drawCenteredString(font, Component.literal(confirmLabel), confirmX + confirmW / 2, y + 6, confirmText);
    }

    // ── Helpers ──

    private static ItemStack getStatItem(String statId) {
        // Checks run in order and the first keyword found wins. So attack_speed gets the golden
        // sword before the broader attack test, and any id containing axe gets the axe before the
        // damage checks. Ids matching no keyword get the experience bottle.
        String s = statId.toLowerCase();
        if (s.contains("health") || s.contains("heart") || s.contains("hp") || s.contains("vitality")) return new ItemStack(Items.ENCHANTED_GOLDEN_APPLE);
        if (s.contains("life_steal") || s.contains("vampir")) return new ItemStack(Items.GLISTERING_MELON_SLICE);
        if (s.contains("axe")) return new ItemStack(Items.DIAMOND_AXE);
        if (s.contains("attack_speed") || s.contains("haste")) return new ItemStack(Items.GOLDEN_SWORD);
        if (s.contains("damage") || s.contains("melee") || s.contains("strength") || s.contains("attack")) return new ItemStack(Items.NETHERITE_SWORD);
        if (s.contains("toughness") || s.contains("armor") || s.contains("defense") || s.contains("shield")) return new ItemStack(Items.SHIELD);
        if (s.contains("resistance") || s.contains("reflection") || s.contains("fall")) return new ItemStack(Items.TOTEM_OF_UNDYING);
        if (s.contains("speed") || s.contains("sprint") || s.contains("agility") || s.contains("dodge")) return new ItemStack(Items.FEATHER);
        if (s.contains("crit") || s.contains("draw") || s.contains("bow") || s.contains("arrow")) return new ItemStack(Items.SPECTRAL_ARROW);
        if (s.contains("stealth")) return new ItemStack(Items.ENDER_EYE);
        if (s.contains("fire") || s.contains("burn") || s.contains("flame")) return new ItemStack(Items.BLAZE_POWDER);
        if (s.contains("ice") || s.contains("frost") || s.contains("freeze")) return new ItemStack(Items.BLUE_ICE);
        if (s.contains("lightning") || s.contains("storm") || s.contains("thunder")) return new ItemStack(Items.LIGHTNING_ROD);
        if (s.contains("mana") || s.contains("magic") || s.contains("spell") || s.contains("arcane") || s.contains("intellect")) return new ItemStack(Items.AMETHYST_SHARD);
        return new ItemStack(Items.EXPERIENCE_BOTTLE);
    }

    /**
     * The side edges run between the top and bottom edges so corners are not filled twice, which
     * would darken them with translucent colors.
     */
    private void drawHollowRect(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y + 1, x + 1, y + h - 1, color);
        graphics.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /**
     * Returning false keeps the game running in single player while the screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
