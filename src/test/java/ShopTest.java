/*
 * Exercises the merchant's panel end to end: it talks to NPC 3 to open it, moves the cursor and
 * fires to start a purchase. Connection.deliver chooses whether the emulator's message connection
 * refuses or delivers. The tests check the screen state, the message, the sword kept for the next
 * start and the pack counts. @After restores refusal and play.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class ShopTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameTest.startGame();
    }

    @After
    public void refuseAgain() {
        // Game state is static, so each test leaves refusal on and the panel closed.
        Connection.deliver = false;
        GameCanvas.gameState = 0;
    }

    // opens the merchant's panel as the player does, and buys the item at the cursor
    static void buy(int item) throws Exception {
        GameCanvas.loadStage(0);
        TalkTest.talkTo(3);
        assertEquals(9, GameCanvas.gameState);
        assertEquals(0, GameCanvas.bufferDirty);
        // Each press and release followed by an update moves the cursor one row, since the press
        // stays pending until update reads it.
        for (int i = 0; i < item; ++i) {
            GameTest.canvas.keyPressed(Canvas.KEY_NUM8);
            GameTest.canvas.keyReleased(Canvas.KEY_NUM8);
            GameCanvas.update();
        }
        TalkTest.fire();
        // Waits up to 50 × 20 ms while a pack is being sent or the full game's status is 4, then a
        // little more for the result to settle.
        for (int i = 0; i < 50 && (GameCanvas.sending || Config.purchaseStatus == 4); ++i) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
    }

    @Test
    public void aRefusedPackEndsOnTheMessageScreen() throws Exception {
        buy(1);
        // The message box sits a third of the way down the view; fire returns to the panel and key
        // 0 closes it.
        assertEquals(7, GameCanvas.gameState);
        assertEquals("Không thể mua. Xin hãy thử lại sau.", GameCanvas.message);
        assertEquals(GameCanvas.bufferStride, GameCanvas.messageY);
        TalkTest.fire();
        assertEquals(9, GameCanvas.gameState);
        GameTest.canvas.keyPressed(Canvas.KEY_NUM0);
        GameTest.canvas.keyReleased(Canvas.KEY_NUM0);
        GameCanvas.update();
        assertEquals("key 0 closes the panel", 0, GameCanvas.gameState);
    }

    @Test
    public void theFullGameRefusedShowsFailed() throws Exception {
        buy(0);
        // Row 0 is the full game: refused, it leaves status 6 and the panel open.
        assertEquals(6, Config.purchaseStatus);
        assertEquals(9, GameCanvas.gameState);
    }

    @Test
    public void aDeliveredSwordIsKeptForTheNextStart() throws Exception {
        Connection.deliver = true;
        buy(8);
        assertEquals(2, Player.itemType);
        Player.itemType = 0;
        // A new canvas runs loadProgress, so the sword must come back from the record store.
        new GameCanvas();
        assertEquals(2, Player.itemType);
    }

    @Test
    public void aDeliveredPackAddsToItsCount() throws Exception {
        Connection.deliver = true;
        int count = GameCanvas.achievementValues[2];
        buy(3);
        // Row 3 delivered adds 30 to the third count, and the panel stays open.
        assertEquals(count + 30, GameCanvas.achievementValues[2]);
        assertEquals(9, GameCanvas.gameState);
    }
}
