/*
 * Drives the game with simulated key presses to check talking to characters: which dialogue lines
 * a fire press opens, that play halts while a box is open, and what closing a box does to quest
 * state. Game state lives in static fields, so each test resets it first. talkTo and closeBox
 * build on fire, which presses and releases key 5 and then runs one update.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TalkTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameTest.startGame();
    }

    @Before
    public void freshQuest() {
        // Each test starts on stage 0 with no open box, no quest, no permit and no marker.
        GameCanvas.loadStage(0);
        GameCanvas.popupLines = null;
        GameCanvas.hasPermit = false;
        Player.questStage = -1;
        Player.recovered = false;
        Player.hedgehogCount = 0;
        NpcManager.markerStage = -1;
    }

    static void fire() {
        GameTest.canvas.keyPressed(Canvas.KEY_NUM5);
        GameTest.canvas.keyReleased(Canvas.KEY_NUM5);
        GameCanvas.update();
    }

    static void talkTo(int npc) {
        // Sets the player 10 units left of the NPC on the same row before the fire press.
        Player.playerX = NpcManager.npcX[npc] - 10;
        Player.playerY = NpcManager.npcY[npc];
        fire();
    }

    static void closeBox() {
        while (GameCanvas.popupLines != null) {
            fire();
        }
    }

    @Test
    public void fireNextToTheHeadmasterShowsHisLine() {
        talkTo(0);
        assertSame(StoryScript.trainingLines[0], GameCanvas.popupLines);
        int x = Player.playerX;
        // Key 6 is held through an update, so the player would move if the game were not paused.
        GameTest.canvas.keyPressed(Canvas.KEY_NUM6);
        GameCanvas.update();
        GameTest.canvas.keyReleased(Canvas.KEY_NUM6);
        assertEquals("the game waits while the box is open", x, Player.playerX);
    }

    @Test
    public void ayumiSetsTheTaskWhenHerBoxCloses() {
        talkTo(2);
        assertSame(StoryScript.trainingLines[3], GameCanvas.popupLines);
        // One press does not close this box, and the task is set only once the box closes.
        fire();
        assertEquals(-1, Player.questStage);
        closeBox();
        assertEquals(0, Player.questStage);
        talkTo(2);
        assertSame(StoryScript.trainingLines[4], GameCanvas.popupLines);
    }

    @Test
    public void closedBoxesApplyTheirActions() {
        Player.questStage = 0;
        int[] actions = {4, 5, 6};
        // From stage 0, closing boxes with actions 4, 5 and 6 in turn must leave the stage at -1,
        // then 1, then 2.
        int[] questStages = {-1, 1, 2};
        for (int i = 0; i < actions.length; ++i) {
            GameCanvas.showPopup(new String[] {"..."}, actions[i], 0, 0);
            closeBox();
            assertEquals(questStages[i], Player.questStage);
        }
        assertEquals(true, Player.recovered);
        GameCanvas.showPopup(new String[] {"..."}, 8, 0, 0);
        closeBox();
        talkTo(0);
        assertSame("leave granted", StoryScript.trainingLines[13], GameCanvas.popupLines);
    }

    @Test
    public void ayumisMarkerIsClearedByTalkingToTheHeadmaster() {
        Player.questStage = 0;
        Player.hedgehogCount = 10;
        talkTo(2);
        assertSame(StoryScript.trainingLines[5], GameCanvas.popupLines);
        assertEquals(0, NpcManager.markerStage);
        assertEquals(NpcManager.npcX[0], NpcManager.markerX);
        closeBox();
        talkTo(0);
        assertSame(StoryScript.trainingLines[7], GameCanvas.popupLines);
        assertEquals(-1, NpcManager.markerStage);
    }
}
