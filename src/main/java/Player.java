/*
 * Holds the player's position, health and quest flags as statics, and moves, hurts and draws the
 * player. GameCanvas.update calls update with the key bits each frame and strike on fire, and
 * other code calls hurt. stateTimer ends the red hurt look and, after a death, restores full
 * health and reloads the current stage. strikeTimer keeps the swing drawn for three frames.
 */
import javax.microedition.lcdui.Graphics;

public final class Player {

    public static int playerX = 0;
    public static int playerY = 0;
    public static int playerState = 0;
    public static int direction = 1;
    public static int health = 1000;
    // frames left of the hurt state 7, or of dying
    private static int stateTimer = 0;
    /**
     * Frames the swing stays drawn.
     */
    private static int strikeTimer = 0;

    // quest state read by NpcManager
    public static int questStage = -1;
    public static boolean recovered = false;
    public static boolean busy = false;
    public static boolean hasUpgrade = false;
    public static int upgradeLevel = 0;
    public static int hedgehogCount = 0;
    public static int playerLevel = 0;
    public static boolean eventActive = false;
    public static int exitStatus = 0;

    public static boolean hidden = false;
    public static boolean dying = false;
    public static int itemType = 0;

    // keys: 1 left, 2 right, 4 up, 8 down
    public static void update(int keys) {
        if (strikeTimer > 0) {
            --strikeTimer;
        }
        // E.g. hurt sets 8, so eight frames later the hurt state ends. A death's timer of 20 ends
        // by reviving the player at full health and reloading the stage, which puts the player
        // back at x 12.
        if (stateTimer > 0 && --stateTimer == 0) {
            playerState = 0;
            if (dying) {
                dying = false;
                health = 1000;
                GameCanvas.loadStage(GameCanvas.currentStage);
            }
        }
        // No movement while dying.
        if (dying) {
            return;
        }
        // Six pixels per frame on each axis. x is clamped by GameCanvas.update, which must first
        // see it past an edge to change stage.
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
        // y stays between 32 (the drawn height) and the stage's height.
        if (playerY < 32) {
            playerY = 32;
        }
        if (playerY > Level.height(GameCanvas.currentStage)) {
            playerY = Level.height(GameCanvas.currentStage);
        }
    }

    public static void hurt(int damage, int dir) {
        if (dying) {
            return;
        }
        // E.g. 45 damage in direction 1 from x 200 leaves 955 health and x 208. The player is then
        // red for 8 frames, or dying for 20 once health reaches zero.
        health -= damage;
        playerX += dir << 3;
        playerState = 7;
        stateTimer = 8;
        if (health <= 0) {
            health = 0;
            dying = true;
            stateTimer = 20;
        }
    }

    // fire with no NPC near: hits a boss about 40 pixels ahead, 30 above or below
    public static void strike() {
        strikeTimer = 3;
        // E.g. itemType 2 gives 500; one swing can hit both the boss and the flyer.
        int power = 300 + 100 * itemType;
        if (Boss.active && inReach(Boss.x, Boss.y)) {
            Boss.takeDamage(power);
        }
        if (FlyingEnemy.active && inReach(FlyingEnemy.x, FlyingEnemy.y)) {
            FlyingEnemy.takeDamage(power);
        }
    }

    private static boolean inReach(int x, int y) {
        // Distance measured along the facing direction: from 12 behind to 40 in front, and within
        // 30 vertically.
        int ahead = (x - playerX) * direction;
        return ahead >= -12 && ahead <= 40 && GameCanvas.absValue(y - playerY) <= 30;
    }

    public static void draw(Graphics g) {
        if (hidden) {
            return;
        }
        if (dying) {
            g.setColor(0x606080);
            g.fillRect(playerX - 16, playerY - 8, 32, 8);
            return;
        }
        // Red while hurt (state 7); the swing is a 32-pixel bar on the facing side.
        g.setColor(playerState == 7 ? 0xc02020 : 0x2040c0);
        g.fillRect(playerX - 8, playerY - 32, 16, 32);
        if (strikeTimer > 0) {
            g.setColor(0xffffff);
            g.fillRect(direction == 1 ? playerX + 8 : playerX - 40, playerY - 20, 32, 3);
        }
    }
}
