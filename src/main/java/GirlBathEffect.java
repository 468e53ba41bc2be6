/*
 * Shows a two-frame looping image at a fixed spot, only in stage 2 while questStage is 1 and the
 * player is neither hidden nor dying. show must run before update and draw, since enabled starts
 * true with no image loaded.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GirlBathEffect {
    
    private static boolean enabled = true;
    public static int x = 0;
    public static int y = 0;
    private static int frame = 0;
    private static int tick = 0;
    private static Image image = null;
    
    public static void show(int stage) {
        enabled = false;
        if (stage == 2 && Player.questStage == 1 && !Player.hidden && !Player.dying) {
            enabled = true;
            try {
                image = Image.createImage("/cp/girlbath.png");
            } catch (IOException e) {
            }
            x = 336;
            y = 552;
        }
    }
    
    public static void draw(Graphics g) {
        if (!enabled) {
            return;
        }
        g.drawRegion(image, 0, frame << 5, 24, 32, Sprite.TRANS_NONE, x, y, 33);
    }
    
    public static void update() {   
        if (!enabled) {
            return;
        }
        // tick cycles 0..10: 6..10 show frame 0 and 0..5 show frame 1. Each frame sits 32 pixels
        // further down the strip.
        if (++tick > 10) {
            tick = 0;
        }
        frame = tick > 5 ? 0 : 1;
    }
}
