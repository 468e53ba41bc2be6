/*
 * Draws a single two-part figure, a limb image with a body image offset from it, and only for
 * stage 106. init loads both images and places it; update then alternates two frames on a timer
 * and turns it toward the player; draw renders both parts bottom-centred (anchor 33 is
 * BOTTOM|HCENTER) and mirrors them when it faces right. All state is static, so only one such
 * figure exists at a time.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BossSprite {
	
    private static Image[] bodyImages = null;
    private static Image[] limbImages = null;
    public static int posX = 0;
    public static int posY = 0;
    private static int frameIndex = 0;
    private static int animState = 0;
    private static int animTick = 0;
    private static boolean visible = false;
    private static int direction = 0;
    /**
     * Each row is one frame: limb image index, body image index, then the body's horizontal and
     * vertical offset. The horizontal offset is subtracted when facing left and added when
     * mirrored, so the body flips sides with the facing.
     */
    private static int[][] frameTable = {
        {0, 0, -2, 5},
        {0, 0, -2, 6}
    };
    
    public static void init(int stage) {
        visible = false;
        if (stage == 106) { 
            visible = true;
            direction = -1;
            animState = 3; 
            bodyImages = new Image[1];
            limbImages = new Image[1];
            try {
                limbImages[0] = Image.createImage("/mob/nj6tl0.png");
                bodyImages[0] = Image.createImage("/mob/nj6tb0.png");
            } catch (IOException e) {
                e.printStackTrace();
            }
            posX = 1066; 
            posY = 0xa8;
        }
    }
    
    public static void update() {
        if (!visible) {
            return;
        }
        switch (animState) {
            case 3:
                // animTick cycles 0..10. Ticks 7 to 10 show frame 0 and ticks 0 to 6 show frame 1,
                // so frame 1 is held almost twice as long.
                if (++animTick > 10) {
                    animTick = 0;
                }
                if (animTick > 6) {
                    frameIndex = 0;
                } else {
                    frameIndex = 1;
                }
                // Equal x positions count as facing right.
                if (posX > Player.playerX) {
                    direction = -1;
                } else {
                    direction = 1;
                }
                break;
        }
    }
    
    public static void draw(Graphics g) {
        if (!visible) {
            return;
        } 
        if (direction == -1) {
            g.drawImage(limbImages[frameTable[frameIndex][0]], posX, posY, 33);
            g.drawImage(bodyImages[frameTable[frameIndex][1]], posX - frameTable[frameIndex][2], posY - frameTable[frameIndex][3], 33);
        } else {
            g.drawRegion(limbImages[frameTable[frameIndex][0]], 0, 0, limbImages[frameTable[frameIndex][0]].getWidth(), limbImages[frameTable[frameIndex][0]].getHeight(), Sprite.TRANS_MIRROR, posX, posY, 33);
            g.drawRegion(bodyImages[frameTable[frameIndex][1]], 0, 0, bodyImages[frameTable[frameIndex][1]].getWidth(), bodyImages[frameTable[frameIndex][1]].getHeight(), Sprite.TRANS_MIRROR, posX + frameTable[frameIndex][2], posY - frameTable[frameIndex][3], 33);
        }
    }
}
