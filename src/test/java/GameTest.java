/*
 * Starts the game once inside a headless emulator, waits for its loop to run at least three
 * frames, then stops the loop so tests drive GameCanvas.update themselves. It records the starting
 * stage and NPC count before any test changes them. pixelAt paints the canvas into an off-screen
 * image to read the colour at a world point under the current camera. The tests here check the
 * start and walking across stage edges.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameTest {

    static GameCanvas canvas;
    static int stageAtStart;
    static int npcsAtStart;

    @BeforeClass
    public static void startGame() throws Exception {
        // Called by every test class; only the first call starts the emulator.
        if (canvas != null) {
            return;
        }
        Headless.main(new String[] {"--usesystemclassloader", "GameMidlet"});
        // Waits up to 50 × 100 ms for three frames.
        for (int i = 0; i < 50 && GameCanvas.frameCounter < 3; ++i) {
            Thread.sleep(100);
        }
        canvas = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        // The pause gives the loop thread time to finish its frame and exit, so it does not run
        // alongside the tests.
        GameCanvas.running = false;
        Thread.sleep(200);
        stageAtStart = GameCanvas.currentStage;
        npcsAtStart = NpcManager.npcCount;
    }

    @Test
    public void startsOnStageZeroWithItsNpcs() {
        assertTrue(GameCanvas.frameCounter >= 3);
        assertEquals(0, stageAtStart);
        assertEquals(4, npcsAtStart);
        GameCanvas.loadStage(0);
        Player.playerX = NpcManager.npcX[3] - 30;
        Player.playerY = NpcManager.npcY[3];
        GameCanvas.update();
        assertNotEquals(0x5a8a3c, pixelAt(NpcManager.npcX[3], NpcManager.npcY[3] - 2));
    }

    // the colour the game shows at a point of the world
    static int pixelAt(int x, int y) {
        Image screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        canvas.paint(screen.getGraphics());
        int[] pixel = new int[1];
        // World to screen by subtracting the camera; the point must fall inside the view.
        screen.getRGB(pixel, 0, 1, x - GameCanvas.cameraX, y - GameCanvas.cameraY, 1, 1);
        // Drops the alpha byte so colours compare as 0xRRGGBB.
        return pixel[0] & 0xffffff;
    }

    @Test
    public void walkingOffAnEdgeLoadsTheNeighbouringStage() {
        GameCanvas.loadStage(0);
        // Stage 0 is 1152 wide: 1149 + 6 = 1155 passes the edge, so stage 2 loads at x 12. Three
        // steps left then go 12, 6, 0, −6, and the last loads stage 0 at 1152 − 12 = 1140.
        Player.playerX = Level.width(0) - 3;
        canvas.keyPressed(Canvas.KEY_NUM6);
        GameCanvas.update();
        canvas.keyReleased(Canvas.KEY_NUM6);
        assertEquals(2, GameCanvas.currentStage);
        assertEquals(12, Player.playerX);
        canvas.keyPressed(Canvas.KEY_NUM4);
        GameCanvas.update();
        GameCanvas.update();
        GameCanvas.update();
        canvas.keyReleased(Canvas.KEY_NUM4);
        assertEquals(0, GameCanvas.currentStage);
        assertEquals(Level.width(0) - 12, Player.playerX);
    }
}
