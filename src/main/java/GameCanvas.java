import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {

    public static boolean running = false;
    public static int frameCounter = 0;
    // 0 play, 7 message, 9 merchant's panel
    public static int gameState = 0;
    public static int currentStage = 0;
    public static boolean highQuality = false;
    // set by the headmaster: the player may leave for Haruna
    public static boolean paused = false;
    public static int cameraX = 0;
    public static int cameraY = 0;
    // the view's width and height
    public static int mapOffsetY = 0;
    public static int difficultyLevel = 0;
    // the panel's cursor
    public static int bufferDirty = 0;
    public static int messageY = 0;
    public static int bufferStride = 0;
    public static int[] achievementValues = new int[6];

    // key bits: 1 left, 2 right, 4 up, 8 down, 16 fire, 32 key 0
    private static int heldKeys = 0;
    private static int pressedKeys = 0;

    public GameCanvas() {
        setFullScreenMode(true);
        mapOffsetY = getWidth();
        difficultyLevel = getHeight();
        highQuality = mapOffsetY >= 240;
        loadStage(0);
    }

    public void start() {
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
        Player.playerX = 12;
        Player.playerY = Level.entryY(stage);
    }

    public static void update() {
        ++frameCounter;
        int keys = pressedKeys;
        pressedKeys = 0;
        Player.update(heldKeys | keys);
        int i = Level.indexOf(currentStage);
        int w = Level.width(currentStage);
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
        cameraX = follow(Player.playerX, mapOffsetY, Level.width(currentStage));
        cameraY = follow(Player.playerY - 16, difficultyLevel, Level.height(currentStage));
    }

    private static int follow(int at, int view, int size) {
        int c = at - (view >> 1);
        if (c > size - view) {
            c = size - view;
        }
        return c < 0 ? 0 : c;
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, mapOffsetY, difficultyLevel);
        g.translate(-cameraX, -cameraY);
        g.setColor(0x5a8a3c);
        g.fillRect(0, 0, Level.width(currentStage), Level.height(currentStage));
        NpcManager.drawNpcs(g);
        Player.draw(g);
        g.translate(cameraX, cameraY);
    }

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
        pressedKeys |= bit;
    }

    protected void keyReleased(int keyCode) {
        heldKeys &= ~keyBit(keyCode);
    }

    public static void spawnProjectile(int x, int y, int vx, int damage, int kind) {
    }

    public static void spawnEffect(int x, int y, int vx, int vy, int frames) {
    }

    public static void queueSpawnAt(int x, int y) {
    }

    public static void showPopup(String[] lines, int action, int x, int y) {
    }

    public static void loadPanelImages() {
    }

    public static void resetFlagsQ() {
    }

    public static void saveProgress() {
    }

    public static void initScreen(int screen) {
    }

    public static void showMessage(String text) {
    }
}
