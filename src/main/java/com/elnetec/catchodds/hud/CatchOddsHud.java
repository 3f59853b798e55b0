package com.elnetec.catchodds.hud;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.item.PokeBallItem;
import com.cobblemon.mod.common.pokeball.PokeBall;
import com.elnetec.catchodds.ball.BallResult;
import com.elnetec.catchodds.calc.CatchEstimator;
import com.elnetec.catchodds.calc.CatchOddsResult;
import com.elnetec.catchodds.config.CatchOddsConfig;
import com.elnetec.catchodds.target.CatchTarget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1091;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Heads-up display for the "Catch Chance" overlay.
 *
 * While a Poké Ball is held and a target is in range, the HUD computes the
 * {@link CatchOddsResult} and paints it on a plate. Outside battle the plate
 * sits above the hotbar; in battle it sits on the left, next to the party or
 * above the battle buttons.
 * A band on the plate's right edge is coloured by the catch chance via
 * {@link HudColors#forChance}.
 */
public final class CatchOddsHud {
    /**
     * Only the first failure in resolve is logged; loggedFailure is never reset, so a recurring
     * error warns once and the HUD then stays hidden without further logging.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("catch_odds");

    // Stretchable three-section panel: left cap, one flat body column, and tail.
    private static final class_2960 PLATE = class_2960.method_60655("catch_odds", "textures/gui/hud_plate.png");

    // Geometry -- must stay in lockstep with hud_plate.png.
    /** Battle party slot height, spacing, count, and the slot the plate aligns with. */
    private static final int PARTY_SLOT_HEIGHT = 30;
    private static final int PARTY_SLOT_SPACING = 4;
    private static final int PARTY_SLOT_COUNT = 6;
    private static final int PARTY_ALIGN_INDEX = 4;
    private static final int TEX_WIDTH  = 183;     // whole PNG width
    private static final int TEX_HEIGHT = 26;      // whole PNG height
    private static final int LEFT_CAP   = 8;       // left cap width
    private static final int FLAT_COL   = 20;      // flat column sampled behind the stretch body
    private static final int TAIL_W     = 12;      // right tail region width
    private static final int BAND_WIDTH = 2;       // accent band width
    /**
     * With a 2px band, the band sits 1px in from the plate's right edge.
     */
    private static final int BAND_RIM   = BAND_WIDTH - 1;   // gap between the band and the plate's right edge
    private static final int BAND_TOP   = 3;       // inset from the top edge
    private static final int BAND_TIP   = 1;       // tip height above and below the band
    private static final int ITEM_SIZE  = 16;      // ball icon size
    private static final int PAD        = 4;       // inner padding around content
    private static final int TEXT_Y     = 8;       // text baseline row inside the plate
    private static final int VANILLA_ARMOR_ROW = 49;

    /** Gap between the plate's bottom edge and the row above. */
    private static final int STATUS_GAP = 3;

    // Tag colours (packed ARGB).
    private static final int TAG_GRAY       = 0xFFAAAAAA;
    private static final int TAG_WHITE      = 0xFFFFFFFF;
    private static final int TAG_BLUE       = 0xFF00E5FF;
    private static final int TAG_PENALTY    = 0xFFFF5555;
    private static final int TAG_GUARANTEED = 0xFFFF55FF;

    private final CatchOddsConfig config;

    private boolean loggedFailure;

    /** Display descriptor for the current render, cleared once it has been drawn. */
    private Frame frame;

    public CatchOddsHud(CatchOddsConfig config) {
        this.config = config;
    }

    /**
     * Draws one frame of the HUD, if there is anything to show.
     */
    public void render(class_332 graphics, float tickDelta) {
        // The frame is cleared right after resolve, so every render recomputes the target and odds
        // from scratch.
        Frame layer = resolve(graphics, tickDelta);
        frame = null;
        if (layer == null) {
            return;
        }
        blitPlate(graphics, layer.x, layer.y, layer.width, layer.height, layer.chance());
        drawContents(graphics, layer);
        graphics.method_51452();
    }

    public void renderBehindChat(class_332 graphics, float tickDelta) {
        render(graphics, tickDelta);
    }

    /**
     * Builds the display frame, or returns null when the HUD should stay hidden.
     */
    private Frame resolve(class_332 graphics, float tickDelta) {
        // A non-null frame is only returned while it has not yet been drawn; render clears it
        // after each call.
        if (frame != null) {
            return frame;
        }
        if (!config.enabled) {
            return null;
        }
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (player == null || client.field_1687 == null) {
            return null;
        }
        if (client.field_1690.field_1842) {
            return null;
        }

        // An empty stack, not null, means no ball is held, so isEmpty is the check here.
        class_1799 ballStack = heldBallStack(player);
        if (ballStack.method_7960()) {
            return null;
        }
        PokeBall ball = pokeBallOf(ballStack);
        if (ball == null) {
            return null;
        }

        try {
            CatchTarget target = CatchTarget.resolve(client, tickDelta, config.range);
            if (target == null) {
                return null;
            }
            // Any RuntimeException from target lookup or estimation is caught below and hides the
            // plate for this frame.
            CatchOddsResult result = CatchEstimator.estimate(client, ball, target);

            int height = TEX_HEIGHT;
            // The width must match what drawContents lays out, or tags get clipped; contentWidth
            // mirrors its branches and tag conditions.
            int width = Math.max(TEX_WIDTH, contentWidth(client.field_1772, result));
            int x;
            int y;
            boolean inBattle = CobblemonClient.INSTANCE.getBattle() != null;
            if (inBattle) {
                // In battle the plate sits at a fixed left margin.
                x = 12 + config.offsetX;
                y = panelY(graphics, height, battleButtonsVisible());
            } else {
                // Centred horizontally. A 320-wide GUI with a 183 plate gives x = 68, before
                // offsetX.
                x = (graphics.method_51421() - width) / 2 + config.offsetX;
                // Outside battle, align the plate's bottom with the top of the
                // vanilla armour/health row.
                y = graphics.method_51443() - VANILLA_ARMOR_ROW - height - STATUS_GAP + config.offsetY;
            }
            frame = new Frame(client.field_1772, ballStack, result, x, y, width, height);
            return frame;
        } catch (RuntimeException e) {
            if (!loggedFailure) {
                loggedFailure = true;
                LOGGER.warn("Catch chance could not be computed, hiding the HUD", e);
            }
            return null;
        }
    }

    /**
     * Scans both hands for a {@link PokeBallItem}, main hand first. Falls back
     * to the empty stack if neither is a ball.
     */
    private static class_1799 heldBallStack(class_746 player) {
        // The main hand wins when both hands hold a ball.
        class_1799 main = player.method_6047();
        if (main.method_7909() instanceof PokeBallItem) {
            return main;
        }
        class_1799 off = player.method_6079();
        if (off.method_7909() instanceof PokeBallItem) {
            return off;
        }
        return class_1799.field_8037;
    }

    private static PokeBall pokeBallOf(class_1799 stack) {
        return stack.method_7909() instanceof PokeBallItem item ? item.getPokeBall() : null;
    }

    /** Draws the ball's 16x16 inventory sprite at `(x, y)`. */
    private static void drawBallSprite(class_332 graphics, class_1799 ballStack, int x, int y) {
        PokeBall ball = pokeBallOf(ballStack);
        if (ball == null) {
            return;
        }
        class_1087 model = class_310.method_1551().method_1554()
                .method_4742(new class_1091(ball.getModel2d(), "inventory"));
        class_1058 sprite = model.method_4711();
        graphics.method_25298(x, y, 0, ITEM_SIZE, ITEM_SIZE, sprite);
    }

    /** Draws the front-to-back content spine inside the plate. */
    private void drawContents(class_332 graphics, Frame layer) {
        class_327 font = layer.font;
        int x = layer.x;
        int y = layer.y;
        int width = layer.width;
        class_1799 ballStack = layer.ballStack;
        CatchOddsResult result = layer.result;
        // The ball sprite is drawn in a 16x16 box, vertically centred in the plate.
        int cursor = x + PAD;
        int textY  = y + TEXT_Y;
        // (26 - 16) / 2 = 5px from the plate's top.
        int itemY  = y + (TEX_HEIGHT - ITEM_SIZE) / 2;

        drawBallSprite(graphics, ballStack, cursor, itemY);
        // 16px sprite plus a 3px gap before the text.
        cursor += 19;
        // 16px on the right is kept clear for the accent band and tail. 4 + 19 + 16 = 39 is the
        // base width used in contentWidth.
        int tail = 16;
        final int right = x + width - tail;
        // With the 183 minimum width, room is at least 183 - 39 = 144.
        int room = right - cursor;
        if (room <= 0) {
            return; // too narrow: show the ball, skip the text
        }

        // HUD keeps the not-capturable reason text
        if (!result.capturable()) {
            drawClipped(graphics, font, class_2561.method_43471("catch_odds.hud.not_capturable"),
                    cursor, textY, TAG_PENALTY, room);
            return;
        }

        String percent = result.ball().guaranteed() ? null : result.percent() + "%";
        if (percent != null) {
            // The percent and multiplier are drawn unclipped; only the detail tags below are
            // limited by right.
            graphics.method_51433(font, percent, cursor, textY, HudColors.forChance(result.chance()), true);
            cursor += font.method_1727(percent) + PAD;
            float total = result.totalMultiplier();
            String multiplierText = "x" + formatMultiplier(total);
            graphics.method_51433(font, multiplierText, cursor, textY, multiplierColour(total), true);
            cursor += font.method_1727(multiplierText) + PAD;
            if (!config.showDetails) {
                return;
            }
            // The tag order and conditions here must match contentWidth, or the plate size and the
            // drawn content diverge.
            for (HudTag tag : detailTags(result)) {
                cursor = drawTag(graphics, font, tag.text(), cursor, textY, tag.colour(), right);
            }
            return;
        }

        // Guaranteed ball, no HP / status factors -- show the word in their place
        class_2561 guaranteed = class_2561.method_43471("catch_odds.hud.guaranteed");
        drawClipped(graphics, font, guaranteed, cursor, textY, TAG_GUARANTEED, Math.max(0, right - cursor));
    }

    /** Total plate width needed for `result` in its current configuration. */
    private int contentWidth(class_327 font, CatchOddsResult result) {
        int width = 39; // pad · sprite slot · right tail
        if (!result.capturable()) {
            return width + font.method_27525(class_2561.method_43471("catch_odds.hud.not_capturable"));
        }
        if (result.ball().guaranteed()) {
            return width + font.method_27525(class_2561.method_43471("catch_odds.hud.guaranteed"));
        }
        // Each item reserves its text width plus PAD, as drawContents advances its cursor.
        width += font.method_1727(result.percent() + "%") + PAD;
        width += font.method_1727("x" + formatMultiplier(result.totalMultiplier())) + PAD;
        if (!config.showDetails) {
            return width;
        }
        // The HP tag is always present when details are shown.
        width += font.method_27525(hpTag(result)) + PAD;
        // Compact ball tag (if any).
        class_2561 extra = compactTag(result);
        if (extra != null) {
            width += font.method_27525(extra) + PAD;
        }
        // Status tag (only when applicable).
        if (result.statusMultiplier() != 1.0f && !hidesStatusTag(result.ball().reasonKey())) {
            class_2561 status = statusTag(result);
            if (status != null) {
                width += font.method_27525(status) + PAD;
            }
        }
        // Out-of-battle tag — only when the ball actually applies a penalty
        if (result.outOfBattlePenalty() && !result.ball().guaranteed()) {
            // No trailing PAD here, since this is always the last tag.
            width += font.method_27525(class_2561.method_43471("catch_odds.hud.out_of_battle"));
        }
        return width;
    }

    /**
     * Draws one tag and returns the next cursor, or the current cursor when no tag
     * fits. The returned cursor includes the trailing {@link #PAD} only when a tag
     * was drawn.
     */
    private static int drawTag(class_332 graphics, class_327 font, class_2561 text,
                               int x, int y, int colour, int right) {
        if (text == null) {
            return x;
        }
        int room = right - x;
        if (room <= 0) {
            return x;
        }
        drawClipped(graphics, font, text, x, y, colour, room);
        // A clipped tag advances past right, so every later tag sees room <= 0 and is skipped.
        return x + Math.min(font.method_27525(text), room) + PAD;
    }

    /**
     * The order is HP, ball reason, status, then out-of-battle penalty.
     */
    private List<HudTag> detailTags(CatchOddsResult result) {
        List<HudTag> tags = new ArrayList<>();
        tags.add(new HudTag(hpTag(result), multiplierColour(result.healthMultiplier())));

        // Ball tag is white or gray, as the ball result chooses.
        class_2561 extra = compactTag(result);
        if (extra != null) {
            tags.add(new HudTag(extra, result.ball().whiteTag() ? TAG_WHITE : TAG_GRAY));
        }

        // Status tag only when the status changes the odds and the ball tag doesn't already cover it.
        if (result.statusMultiplier() != 1.0f && !hidesStatusTag(result.ball().reasonKey())) {
            class_2561 status = statusTag(result);
            if (status != null) {
                tags.add(new HudTag(status, TAG_WHITE));
            }
        }

        if (result.outOfBattlePenalty() && !result.ball().guaranteed()) {
            tags.add(new HudTag(class_2561.method_43471("catch_odds.hud.out_of_battle"), TAG_PENALTY));
        }
        return tags;
    }

    /** Pre-formatted HP tag (both in-battle and out-of-battle paths). */
    private static class_2561 hpTag(CatchOddsResult result) {
        return class_2561.method_43469("catch_odds.hud.hp", formatMultiplier(result.healthMultiplier()));
    }

    private static class_2561 compactTag(CatchOddsResult result) {
        BallResult ball = result.ball();
        String key = ball.reasonKey();
        // Keys for always/guaranteed balls get no compact tag, because the HUD already shows
        // "guaranteed" or the percent for them.
        if (key == null || key.isEmpty()
                || "catch_odds.ball.always".equals(key)
                || "catch_odds.ball.guaranteed".equals(key)) {
            return null;
        }
        // The ball's argArray supplies the format arguments for its translation key.
        return class_2561.method_43469(key, ball.argArray());
    }

    /** The Dream Ball's asleep tag already reports the status. */
    private static boolean hidesStatusTag(String reasonKey) {
        return "catch_odds.ball.dream.asleep".equals(reasonKey);
    }

    /**
     * The "STATUS" tag label resolves through lang key {@code catch_odds.status.<path>}. Returns
     * null when the target has no status path.
     */
    private static class_2561 statusTag(CatchOddsResult result) {
        // The lang key is built from the raw path, so every status path needs a matching
        // catch_odds.status.* entry.
        String status = result.context().statusPath();
        if (status == null) {
            return null;
        }
        return class_2561.method_43471("catch_odds.status." + status);
    }

    private static int multiplierColour(float multiplier) {
        // A +-0.005 dead band around 1.0 keeps float noise gray. 0.996 is gray, 0.99 is red and
        // 1.01 is blue.
        if (multiplier < 0.995f) {
            return TAG_PENALTY;
        }
        if (multiplier > 1.005f) {
            return TAG_BLUE;
        }
        return TAG_GRAY;
    }

    private static void drawClipped(class_332 graphics, class_327 font, class_2561 text,
                                    int x, int y, int colour, int maxWidth) {
        if (maxWidth <= 0) {
            return;
        }
        // An over-wide text is rebuilt from its plain string, cut to leave room for "…", so the
        // original component's styling is not carried over.
        class_2561 clipped = font.method_27525(text) <= maxWidth
                ? text
                : class_2561.method_43470(font.method_27523(text.getString(), maxWidth - font.method_1727("…")) + "…");
        graphics.method_51439(font, clipped, x, y, colour, true);
    }

    /**
     * Picks the plate's Y in battle. With the battle buttons showing, the plate
     * sits just above them; otherwise it is centred on a party slot.
     */
    private int panelY(class_332 graphics, int height, boolean battleMenuOpen) {
        // The plate's bottom edge sits STATUS_GAP (3px) above the battle buttons
        if (battleMenuOpen) {
            // With a GUI height of 240, buttonsTop = 155 and the plate's top is 155 - 3 - 26 =
            // 126, before offsetY.
            int buttonsTop = graphics.method_51443() - 85;
            return buttonsTop - STATUS_GAP - height + config.offsetY;
        }
        // Align with the party slot at index 4 (the fifth slot).
        int slotY = partySlotY(graphics.method_51443(), PARTY_ALIGN_INDEX);
        // (30 - 26) / 2 = 2px centres the 26px plate on the 30px slot.
        return slotY + (PARTY_SLOT_HEIGHT - height) / 2 + config.offsetY;
    }

    /**
     * Y of the `index`-th party slot's top edge: the slot column is centred
     * vertically, then raised by 10.
     */
    private static int partySlotY(int guiHeight, int index) {
        // Six 30px slots plus five 4px gaps.
        int totalHeight = PARTY_SLOT_COUNT * PARTY_SLOT_HEIGHT + (PARTY_SLOT_COUNT - 1) * PARTY_SLOT_SPACING; // 180
        int startY = guiHeight / 2 - totalHeight / 2 - 10;
        // With a GUI height of 240: startY = 120 - 100 - 10 = 10, and slot 4 is at 10 + 34 * 4 =
        // 146. The plate then sits at 148.
        return startY + (PARTY_SLOT_HEIGHT + PARTY_SLOT_SPACING) * index;
    }

    /**
     * The battle buttons count as visible only while the battle screen is open and
     * the overlay is sufficiently faded in.
     */
    private static boolean battleButtonsVisible() {
        if (!(class_310.method_1551().field_1755 instanceof BattleGUI)) {
            return false;
        }
        // Below 10% opacity the plate falls back to the party-slot position.
        return CobblemonClient.INSTANCE.getBattleOverlay().getOpacityRatio() >= 0.1;
    }

    /** Formats whole values as `16` and fractions as `13.75`. */
    private static String formatMultiplier(float value) {
        // 16.0 gives "16" and 2.5 gives "2.50". String.format uses the default locale, so the
        // decimal separator can be a comma.
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format("%.2f", value);
    }

    /** Draws the panel at `(x, y)` with the accent colour driven by `chance`. */
    private static void blitPlate(class_332 graphics, int x, int y,
                                  int width, int height, double chance) {
        if (width == TEX_WIDTH) {
            // At exactly the texture width, the whole PNG is drawn once with no stretching.
            graphics.method_25293(PLATE, x, y, TEX_WIDTH, height, 0.0f, 0.0f,
                    TEX_WIDTH, TEX_HEIGHT, TEX_WIDTH, TEX_HEIGHT);
        } else {
            // At width 220: the tail starts at x+208, the body covers x+8 to x+208 (200px) and the
            // tail samples u = 171..182.
            int tailX = x + width - TAIL_W;
            int midX  = x + LEFT_CAP;
            // At least 1px, so the body blit never gets a zero or negative width.
            int midW  = Math.max(1, tailX - midX);
            graphics.method_25293(PLATE, x, y, LEFT_CAP, height,
                    0.0f, 0.0f, LEFT_CAP, TEX_HEIGHT, TEX_WIDTH, TEX_HEIGHT);
            graphics.method_25293(PLATE, midX, y, midW, height,
                    FLAT_COL, 0.0f, 1, TEX_HEIGHT, TEX_WIDTH, TEX_HEIGHT);
            graphics.method_25293(PLATE, tailX, y, TAIL_W, height,
                    TEX_WIDTH - TAIL_W, 0.0f, TAIL_W, TEX_HEIGHT, TEX_WIDTH, TEX_HEIGHT);
        }
        blitAccent(graphics, x, y, width, height, chance);
    }

    /**
     * Paints the accent band near the plate's right edge, with a one-pixel tip
     * above and below it.
     *
     * Drawn entirely via fills, so the band is a solid colour.
     */
    private static void blitAccent(class_332 graphics, int x, int y,
                                   int width, int height, double chance) {
        int colour = HudColors.forChance(chance);

        // The band covers columns width-3 and width-2, leaving a 1px rim. Its tips use only the
        // right column (tipX = bandX + 1).
        int bandX  = x + width - BAND_RIM - BAND_WIDTH;
        int tipX   = bandX + BAND_WIDTH - BAND_RIM;
        int bodyT  = y + BAND_TOP;
        // For height 26 the band spans y+3 to y+23, and the tips fill rows y+2 and y+23.
        int bodyB  = y + height - BAND_TOP;

        graphics.method_25294(tipX, y + BAND_TOP - BAND_TIP, tipX + BAND_TIP, bodyT, colour);
        graphics.method_25294(bandX, bodyT, bandX + BAND_WIDTH, bodyB, colour);
        graphics.method_25294(tipX, bodyB, tipX + BAND_TIP, bodyB + BAND_TIP, colour);
    }

    /** One-frame render payload for the background panel and its content spine. */
    private record Frame(class_327 font, class_1799 ballStack, CatchOddsResult result,
            int x, int y, int width, int height) {
        double chance() {
            // Guaranteed balls paint the band at chance 1.0, which is full green.
            return result.ball().guaranteed() ? 1.0 : result.chance();
        }
    }

    private record HudTag(class_2561 text, int colour) {
    }
}
