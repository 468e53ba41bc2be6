/*
 * Runs the game on a loop thread that calls update and then repaint, aiming for one frame every 66
 * ms. update takes the keys gathered by the key callbacks and routes them by gameState. The
 * message screen and the merchant's panel take input first. An open speech box pauses play until
 * fire steps through its lines. Otherwise update moves the player, enemies and effects, and loads
 * the next or previous stage when the player walks past an edge. paint draws the world shifted by
 * the camera, then the health bar and panel in screen coordinates, while the sword and pack counts
 * persist in a record store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {

    /**
     * Loop condition of run; clearing it ends the thread after its current frame, and start only
     * spawns a thread while it is false.
     */
    public static boolean running = false;
    /**
     * Incremented once per update, so it counts frames actually run, not time.
     */
    public static int frameCounter = 0;
    // 0 play, 7 message, 9 merchant's panel
    public static int gameState = 0;
    public static int currentStage = 0;
    /**
     * Set in the constructor for views at least 240 pixels wide.
     */
    public static boolean highQuality = false;
    // set by the headmaster: the player may leave for Haruna
    public static boolean hasPermit = false;
    /**
     * Camera: the world point shown at the view's top-left corner, recomputed by follow at the end
     * of each playing frame.
     */
    public static int cameraX = 0;
    public static int cameraY = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    // the panel's cursor
    public static int bufferDirty = 0;
    // a purchase other than the full game is being sent
    static boolean sending = false;
    private static Image panelImage = null;
    // the message screen: its text, drawn at messageY; bufferStride is the box's y
    static String message = "";
    public static int messageY = 0;
    public static int bufferStride = 0;
    /**
     * Six counts saved after itemType; saveProgress and loadProgress must write and read them in
     * the same order.
     */
    public static int[] achievementValues = new int[6];

    // the speech box: its lines, the one shown (wrapped), the action applied when it closes
    static String[] popupLines = null;
    /**
     * Index into popupLines of the line shown; popupText holds its wrapped form, and popupX/popupY
     * are the world point the box's pointer aims at.
     */
    private static int popupLine = 0;
    private static Vector popupText = null;
    private static int popupAction = 0;
    private static int popupX = 0;
    private static int popupY = 0;

    // effects: thrown projectiles (damage > 0), flying debris (life > 0) and one-shot splashes
    static FrameSprite[] effects = new FrameSprite[24];
    /**
     * Parallel to effects by slot; their values only mean something while effects[i] is not null.
     */
    private static int[] effectVx = new int[24];
    private static int[] effectVy = new int[24];
    private static int[] effectLife = new int[24];
    private static int[] effectDamage = new int[24];

    // key bits: 1 left, 2 right, 4 up, 8 down, 16 fire, 32 key 0
    private static int heldKeys = 0;
    /**
     * heldKeys follows press and release for continuous movement; pressedKeys collects presses
     * since the last update and is cleared there, so a tap shorter than a frame still acts once.
     */
    private static int pressedKeys = 0;
    private static final Object keyLock = new Object();

    /**
     * Reads the view size before anything else, since wrap, follow and paint depend on it. It then
     * restores saved progress and enters stage 0 at its entry point.
     */
    public GameCanvas() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        highQuality = screenWidth >= 240;
        loadProgress();
        loadStage(0);
    }

    public void start() {
        // Guard so a second call while running does not start another loop thread.
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            update();
            repaint();
            serviceRepaints();
            // E.g. if update and paint took 20 ms, it sleeps 46; when a frame takes over 66 ms
            // there is no sleep and the game simply slows.
            long wait = 66 - (System.currentTimeMillis() - start);
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public static int absValue(int v) {
        return v < 0 ? -v : v;
    }

    /**
     * Used both for moving between stages and for restarting one after a death. It releases the
     * previous stage's boss, flyer and NPC images before loading the new stage's, clears every
     * effect slot, and places the player at x 12 on the stage's entry row.
     */
    public static void loadStage(int stage) {
        currentStage = stage;
        Boss.releaseImages();
        FlyingEnemy.unloadImages();
        NpcManager.unloadImages();
        NpcManager.loadNpcs(stage);
        Boss.start(stage);
        FlyingEnemy.init(stage);
        BossSprite.init(stage);
        GirlBathEffect.show(stage);
        for (int i = 0; i < effects.length; ++i) {
            effects[i] = null;
        }
        Player.playerX = 12;
        // E.g. stage 0's entry row 17 gives y 17 × 24 = 408.
        Player.playerY = Level.entryY(stage);
    }

    /**
     * Per frame: takes this frame's presses, lets a modal screen consume them, else moves the
     * player, handles stage edges and fire, then the enemies, effects and camera, in that order.
     */
    public static void update() {
        ++frameCounter;
        int keys;
        // Read and clear happen under the lock so a press arriving between them is not lost.
        synchronized (keyLock) {
            keys = pressedKeys;
            pressedKeys = 0;
        }
        // On the message screen only fire matters: it returns to the merchant's panel, and the
        // world stays frozen.
        if (gameState == 7) {
            if ((keys & 16) != 0) {
                gameState = 9;
            }
            return;
        }
        if (gameState == 9) {
            updatePanel(keys);
            return;
        }
        // While the speech box is open the world is frozen; fire shows the next line or closes it.
        if (popupLines != null) {
            if ((keys & 16) != 0) {
                nextPopupLine();
            }
            return;
        }
        // Pressed bits are added to held ones so a key released before this frame still moves the
        // player once.
        Player.update(heldKeys | keys);
        int i = Level.indexOf(currentStage);
        int w = Level.width(currentStage);
        // E.g. stage 0 is 48 × 24 = 1152 wide: past x 1152 stage 2 loads with the player at x 12,
        // and walking left of 0 on stage 2 loads stage 0 at 1152 − 12 = 1140. There is no stage
        // before the first or after the last, so the clamps below hold the player there.
        if (Player.playerX > w && i + 1 < Level.stageIds.length) {
            loadStage(Level.stageIds[i + 1]);
        } else if (Player.playerX < 0 && i > 0) {
            loadStage(Level.stageIds[i - 1]);
            Player.playerX = Level.width(currentStage) - 12;
        }
        if (Player.playerX < 0) {
            Player.playerX = 0;
        }
        if (Player.playerX > Level.width(currentStage)) {
            Player.playerX = Level.width(currentStage);
        }
        // Fire talks to an NPC within a tile if there is one, else swings; nothing happens while
        // dying.
        if ((keys & 16) != 0 && !Player.dying) {
            int near = nearestNpc();
            if (near >= 0) {
                NpcManager.interact(near);
            } else {
                Player.strike();
            }
        }
        Boss.update();
        FlyingEnemy.update();
        BossSprite.update();
        GirlBathEffect.update();
        updateEffects();
        // Centres the view on the player, the vertical aim 16 pixels above the feet, clamped to
        // the stage.
        cameraX = follow(Player.playerX, screenWidth, Level.width(currentStage));
        cameraY = follow(Player.playerY - 16, screenHeight, Level.height(currentStage));
    }

    /**
     * Cursor rows run from 0 to 9 and key 0 closes the panel. Fire starts one purchase on its own
     * thread, unless one is being sent or purchaseStatus is already 4. Row 0 marks status 4
     * instead of setting sending, and the other rows set sending until initScreen or resetFlagsQ
     * clears it.
     */
    private static void updatePanel(int keys) {
        if ((keys & 4) != 0 && bufferDirty > 0) {
            --bufferDirty;
        }
        if ((keys & 8) != 0 && bufferDirty < 9) {
            ++bufferDirty;
        }
        if ((keys & 32) != 0) {
            gameState = 0;
        }
        if ((keys & 16) != 0 && !sending && Config.purchaseStatus != 4) {
            if (bufferDirty == 0) {
                Config.purchaseStatus = 4;
            } else {
                sending = true;
            }
            new Thread(new SmsPurchaseTask(Config.smsAddress, Config.itemMessages[bufferDirty], bufferDirty)).start();
        }
    }

    /**
     * Each slot is treated by the first that applies: a positive damage makes it a projectile, a
     * positive life makes it debris, and otherwise it is a one-shot removed when its animation
     * finishes.
     */
    private static void updateEffects() {
        for (int i = 0; i < effects.length; ++i) {
            FrameSprite e = effects[i];
            if (e == null) {
                continue;
            }
            e.advance();
            e.x += effectVx[i];
            e.y += effectVy[i];
            if (effectDamage[i] > 0) {
                // Hits when within 8 pixels across and between the player's feet and 32 above (the
                // drawn height). The knock-back follows the projectile's direction, and a vx of 0
                // pushes left.
                if (absValue(e.x - Player.playerX) <= 8 && e.y <= Player.playerY && e.y >= Player.playerY - 32) {
                    Player.hurt(effectDamage[i], effectVx[i] > 0 ? 1 : -1);
                    effects[i] = null;
                } else if (e.x < 0 || e.x > Level.width(currentStage)) {
                    effects[i] = null;
                }
            } else if (effectLife[i] > 0) {
                // Debris falls: its vy grows by 1 each frame until its life counts down to zero.
                ++effectVy[i];
                if (--effectLife[i] == 0) {
                    effects[i] = null;
                }
            } else if (e.finished) {
                effects[i] = null;
            }
        }
    }

    // a new sprite starts at frame -1: updateEffects advances it before it is drawn
    private static void addEffect(int x, int y, int kind, int vx, int vy, int life, int damage) {
        // Takes the first free slot and loads the kind's image first; with all 24 slots taken the
        // effect is not added.
        for (int i = 0; i < effects.length; ++i) {
            if (effects[i] == null) {
                FrameSprite.loadImage(kind);
                effects[i] = new FrameSprite(x, y, kind);
                effectVx[i] = vx;
                effectVy[i] = vy;
                effectLife[i] = life;
                effectDamage[i] = damage;
                return;
            }
        }
    }

    /**
     * Picks the NPC within one tile (24 pixels) on both axes with the smallest dx + dy, or returns
     * −1. Ties keep the lower index because the comparison is strict.
     */
    private static int nearestNpc() {
        int near = -1;
        int best = 0;
        for (int i = 0; i < NpcManager.npcCount; ++i) {
            int dx = absValue(NpcManager.npcX[i] - Player.playerX);
            int dy = absValue(NpcManager.npcY[i] - Player.playerY);
            if (dx <= Level.tileSize && dy <= Level.tileSize && (near < 0 || dx + dy < best)) {
                near = i;
                best = dx + dy;
            }
        }
        return near;
    }

    /**
     * Past the last line the box closes and its action is applied; e.g. action 4 marks the player
     * recovered and resets questStage to −1, while an unlisted action only closes the box.
     */
    private static void nextPopupLine() {
        if (++popupLine < popupLines.length) {
            popupText = wrap(popupLines[popupLine]);
            return;
        }
        popupLines = null;
        switch (popupAction) {
            case 3:
                Player.questStage = 0;
                break;
            case 4:
                Player.recovered = true;
                Player.questStage = -1;
                break;
            case 5:
                Player.questStage = 1;
                break;
            case 6:
                Player.questStage = 2;
                break;
            case 8:
                hasPermit = true;
                break;
        }
    }

    // splits text into lines that fit the view's width, less the box's margins
    private static Vector wrap(String text) {
        // Greedy word wrap. The limit, screenWidth − 16, matches drawBox's text area: a box
        // screenWidth − 8 wide with 4 pixels of inset each side. A single word wider than that
        // still gets its own line unbroken.
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line.toString() + ' ' + word) > screenWidth - 16) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            start = end + 1;
        }
        // The last line is always added, so even empty text gives one (empty) line.
        lines.addElement(line.toString());
        return lines;
    }

    // a box as wide as the view, less 8, with its lines
    private static void drawBox(Graphics g, Vector lines, int left, int top) {
        // The box is lines × font height + 8 tall, leaving 4 pixels above and below the text.
        int h = Font.getDefaultFont().getHeight();
        g.setColor(0xfff8e0);
        g.fillRect(left, top, screenWidth - 8, lines.size() * h + 8);
        g.setColor(0x402000);
        g.drawRect(left, top, screenWidth - 8, lines.size() * h + 8);
        g.setFont(Font.getDefaultFont());
        for (int i = 0; i < lines.size(); ++i) {
            g.drawString((String) lines.elementAt(i), left + 4, top + 4 + i * h, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Returns the view's left (or top) edge. E.g. a 240 view at 600 on a 1152 stage gives 600 −
     * 120 = 480, inside the limit of 912. A stage smaller than the view gives 0.
     */
    private static int follow(int at, int view, int size) {
        int c = at - (view >> 1);
        if (c > size - view) {
            c = size - view;
        }
        return c < 0 ? 0 : c;
    }

    /**
     * Later draws cover earlier ones, so the effects, the marker and the speech box sit above the
     * characters.
     */
    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // From here until the translate back, everything is drawn in world coordinates.
        g.translate(-cameraX, -cameraY);
        g.setColor(0x5a8a3c);
        // Ground colour; the tests compare sampled pixels against it to tell whether something was
        // drawn.
        g.fillRect(0, 0, Level.width(currentStage), Level.height(currentStage));
        NpcManager.drawNpcs(g);
        GirlBathEffect.draw(g);
        BossSprite.draw(g);
        Boss.draw(g);
        FlyingEnemy.draw(g);
        Player.draw(g);
        for (int i = 0; i < effects.length; ++i) {
            if (effects[i] != null) {
                effects[i].draw(g);
            }
        }
        if (currentStage == NpcManager.markerStage) {
            g.setColor(0xffe000);
            g.fillTriangle(NpcManager.markerX - 6, NpcManager.markerY - 10, NpcManager.markerX + 6,
                    NpcManager.markerY - 10, NpcManager.markerX, NpcManager.markerY);
        }
        // The box sits above popupY but no higher than 2 pixels below the view's top. Its pointer
        // under the box aims at popupX and reuses drawBox's last colour.
        if (popupLines != null) {
            int h = popupText.size() * Font.getDefaultFont().getHeight() + 8;
            int top = popupY - 6 - h;
            if (top < cameraY + 2) {
                top = cameraY + 2;
            }
            drawBox(g, popupText, cameraX + 4, top);
            g.fillTriangle(popupX - 4, top + h, popupX + 4, top + h, popupX, top + h + 6);
        }
        g.translate(cameraX, cameraY);
        g.setColor(0x330011);
        g.drawRect(3, 3, 51, 5);
        g.setColor(0xee0000);
        // 1000 health fills 50 pixels, inside the 51-wide outline.
        g.fillRect(4, 4, Player.health / 20, 4);
        // The panel is drawn for both states, so on state 7 the message box is drawn over it.
        if (gameState == 9 || gameState == 7) {
            Config.refreshItems();
            g.drawImage(panelImage, 4, 4, Graphics.TOP | Graphics.LEFT);
            int h = Font.getDefaultFont().getHeight();
            // Ten rows, with the one at the cursor highlighted behind its label.
            for (int i = 0; i < 10; ++i) {
                if (i == bufferDirty) {
                    g.setColor(0xffe000);
                    g.fillRect(6, 8 + i * h, screenWidth - 12, h);
                }
                g.setColor(0x402000);
                g.drawString(Config.itemLabels[i], 10, 8 + i * h, Graphics.TOP | Graphics.LEFT);
            }
            if (sending) {
                g.drawString("Đang gửi tin nhắn...", 10, 12 + 10 * h, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (gameState == 7) {
            // The message is wrapped again on every paint.
            drawBox(g, wrap(message), 4, messageY);
        }
    }

    /**
     * Number keys are checked before game actions, so a key that maps both ways takes the number
     * meaning; any other key gives 0 and changes nothing.
     */
    private int keyBit(int keyCode) {
        switch (keyCode) {
            case KEY_NUM0:
                return 32;
            case KEY_NUM2:
                return 4;
            case KEY_NUM4:
                return 1;
            case KEY_NUM5:
                return 16;
            case KEY_NUM6:
                return 2;
            case KEY_NUM8:
                return 8;
        }
        switch (getGameAction(keyCode)) {
            case LEFT:
                return 1;
            case RIGHT:
                return 2;
            case UP:
                return 4;
            case DOWN:
                return 8;
            case FIRE:
                return 16;
        }
        return 0;
    }

    protected void keyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        heldKeys |= bit;
        synchronized (keyLock) {
            pressedKeys |= bit;
        }
    }

    protected void keyReleased(int keyCode) {
        // Only the held bit is cleared; a press not yet seen by update still acts once.
        heldKeys &= ~keyBit(keyCode);
    }

    public static void spawnProjectile(int x, int y, int vx, int damage, int kind) {
        // The damage must be positive for updateEffects to treat the sprite as a projectile.
        addEffect(x, y, kind, vx, 0, 0, damage);
    }

    public static void spawnEffect(int x, int y, int vx, int vy, int frames) {
        // With frames of 0 it is treated like a one-shot and goes when its animation finishes.
        addEffect(x, y, 1, vx, vy, frames, 0);
    }

    public static void spawnSplash(int x, int y) {
        // A one-shot: no movement, removed when its animation finishes.
        addEffect(x, y, 4, 0, 0, 0, 0);
    }

    public static void showPopup(String[] lines, int action, int x, int y) {
        // lines needs at least one element, since the first is wrapped at once. Play stays paused
        // until fire steps past the last line.
        popupLines = lines;
        popupLine = 0;
        popupText = wrap(lines[0]);
        popupAction = action;
        popupX = x;
        popupY = y;
    }

    public static void loadPanelImages() {
        // Loaded once; on failure it stays null and the next call tries again.
        if (panelImage == null) {
            try {
                panelImage = Image.createImage("/panel.png");
            } catch (Exception e) {
            }
        }
    }

    public static void resetFlagsQ() {
        // Lets fire on the panel start another purchase.
        sending = false;
    }

    // the sword and the packs' counts, read back at start
    public static void saveProgress() {
        // The record holds itemType then six ints, 28 bytes. It is added on the first save and
        // overwritten as record 1 afterwards. Any exception ends the save without reporting it.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(Player.itemType);
            for (int i = 0; i < achievementValues.length; ++i) {
                out.writeInt(achievementValues[i]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore("ninja", true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    private static void loadProgress() {
        try {
            // Opening creates the store if absent; with no record the current values are kept. The
            // fields are read in the order saveProgress writes them.
            RecordStore store = RecordStore.openRecordStore("ninja", true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                Player.itemType = in.readInt();
                for (int i = 0; i < achievementValues.length; ++i) {
                    achievementValues[i] = in.readInt();
                }
            }
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    // screen 7, the message box over the panel: a third of the way down; the purchase has ended
    public static void initScreen(int screen) {
        sending = false;
        // E.g. a 320-pixel view gives 106.
        bufferStride = screenHeight / 3;
    }

    public static void showMessage(String text) {
        // Only stores the text; paint wraps and draws it while gameState is 7.
        message = text;
    }
}
