import javax.microedition.lcdui.Graphics;

public final class Player {

    public static int playerX = 0;
    public static int playerY = 0;
    public static int playerState = 0;
    public static int direction = 1;

    // quest state read by NpcManager
    public static int battleState = -1;
    public static boolean inDialog = false;
    public static boolean busy = false;
    public static boolean hasUpgrade = false;
    public static int upgradeLevel = 0;
    public static int level = 0;
    public static int allyCount = 0;
    public static boolean eventActive = false;
    public static int exitStatus = 0;

    public static boolean hidden = false;
    public static boolean dying = false;
    public static int itemType = 0;

    // keys: 1 left, 2 right, 4 up, 8 down
    public static void update(int keys) {
        if ((keys & 1) != 0) {
            playerX -= 6;
            direction = -1;
        }
        if ((keys & 2) != 0) {
            playerX += 6;
            direction = 1;
        }
        if ((keys & 4) != 0) {
            playerY -= 6;
        }
        if ((keys & 8) != 0) {
            playerY += 6;
        }
        if (playerY < 32) {
            playerY = 32;
        }
        if (playerY > Level.height(GameCanvas.currentStage)) {
            playerY = Level.height(GameCanvas.currentStage);
        }
    }

    public static void hurt(int damage, int dir) {
    }

    public static void draw(Graphics g) {
        if (hidden) {
            return;
        }
        g.setColor(0x2040c0);
        g.fillRect(playerX - 8, playerY - 32, 16, 32);
    }
}
