/*
 * Drives fights through GameCanvas.update on the one emulated game GameTest starts. It checks that
 * the boss and shark move, show a bar when struck, and fall away once defeated, and that
 * projectiles hurt. It also covers death and the stage's restart, and what the painted screen
 * shows. Because all game state is static and shared, each test loads its own stage and @Before
 * resets health and quest stage. Effects are counted by kind: 1 for the debris a defeat throws and
 * 4 for a splash.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class FightTest {

    @BeforeClass
    public static void startGame() throws Exception {
        // Returns at once when another test class has already started the game.
        GameTest.startGame();
    }

    @Before
    public void fullHealth() {
        Player.health = 1000;
        Player.questStage = -1;
    }

    static int effectsOfKind(int kind) {
        int n = 0;
        for (int i = 0; i < GameCanvas.effects.length; ++i) {
            if (GameCanvas.effects[i] != null && GameCanvas.effects[i].kind == kind) {
                ++n;
            }
        }
        return n;
    }

    // runs up to that many frames until the boss (or the shark) leaves the x it stood on
    static boolean movesWithin(int frames, boolean shark) {
        int x = shark ? FlyingEnemy.x : Boss.x;
        // Stops as soon as x changes, so it returns true within the frame limit only if the enemy
        // moved.
        for (int i = 0; i < frames && (shark ? FlyingEnemy.x : Boss.x) == x; ++i) {
            GameCanvas.update();
        }
        return (shark ? FlyingEnemy.x : Boss.x) != x;
    }

    // strikes from just behind the boss until its five pieces of debris fly; whether its bar showed
    static boolean barShownBeforeDefeat(boolean shark) {
        boolean barShown = false;
        // Health is restored and the player placed again each try, 20 pixels behind and facing it,
        // inside Player.inReach's 40. The bar is detected by sampling the health bar's red
        // (0xee0000) at a point beside the enemy. Five pieces of debris mark the defeat; after 400
        // tries the test fails.
        for (int i = 0; i < 400; ++i) {
            Player.health = 1000;
            Player.playerX = (shark ? FlyingEnemy.x : Boss.x) - 20;
            Player.playerY = shark ? FlyingEnemy.y : Boss.y;
            Player.direction = 1;
            TalkTest.fire();
            if (effectsOfKind(1) == 5) {
                return barShown;
            }
            barShown |= shark ? GameTest.pixelAt(FlyingEnemy.x - 31, FlyingEnemy.y - 55) == 0xee0000
                    : GameTest.pixelAt(Boss.x - 24, Boss.y - 37) == 0xee0000;
        }
        fail("never defeated");
        return false;
    }

    @Test
    public void theBossWalksIsStruckAndFallsAway() {
        GameCanvas.loadStage(101);
        assertTrue("the boss moves", movesWithin(60, false));
        assertTrue("its bar shows when struck", barShownBeforeDefeat(false));
        // 360 is stage 101's height, 15 tiles × 24.
        for (int i = 0; i < 60 && Boss.y <= 360; ++i) {
            GameCanvas.update();
        }
        assertTrue("it falls away", Boss.y > 360);
    }

    @Test
    public void theSharkSwimsIsStruckAndSplashesAtTheWaterLine() {
        // and again when the stage loads again after its defeat
        for (int round = 0; round < 2; ++round) {
            GameCanvas.loadStage(102);
            assertTrue("the shark moves", movesWithin(60, true));
            assertTrue("its bar shows when struck", barShownBeforeDefeat(true));
            boolean splashed = false;
            for (int i = 0; i < 60 && FlyingEnemy.y <= 720; ++i) {
                GameCanvas.update();
                for (int k = 0; k < GameCanvas.effects.length; ++k) {
                    splashed |= GameCanvas.effects[k] != null && GameCanvas.effects[k].kind == 4 && GameCanvas.effects[k].y == 276;
                }
            }
            assertTrue("it falls away", FlyingEnemy.y > 720);
            assertTrue("splashing at the water line", splashed);
        }
    }

    @Test
    public void aThrownProjectileHurtsThePlayerAndOneLeavingTheStageGoes() {
        GameCanvas.loadStage(0);
        Player.playerX = 200;
        Player.playerY = 300;
        // The first projectile moves 8 per frame from 170 and is inside 8 of x 200 by the third
        // frame (194), its y 284 lying between 268 and 300. That leaves 1000 − 45 = 955 health and
        // knocks the player to 208, still red within the 8 hurt frames. The second starts at 1148
        // and passes 1152 on its first frame.
        GameCanvas.spawnProjectile(170, 284, 8, 45, 2);
        GameCanvas.spawnProjectile(Level.width(0) - 4, 100, 8, 45, 2);
        for (int i = 0; i < 5; ++i) {
            GameCanvas.update();
        }
        assertEquals(955, Player.health);
        assertEquals(7, Player.playerState);
        assertEquals(208, Player.playerX);
        assertEquals(0, effectsOfKind(2));
    }

    @Test
    public void atNoHealthThePlayerDiesAndTheStageLoadsAgain() {
        GameCanvas.loadStage(101);
        // behind the boss on its level: it charges towards the player
        Player.playerX = 400;
        Player.playerY = Boss.y;
        movesWithin(40, false);
        // Dying lasts 20 frames, and the twentieth update reloads the stage, restoring health and
        // x 12.
        Player.hurt(1000, 1);
        assertTrue(Player.dying);
        for (int i = 0; i < 20; ++i) {
            GameCanvas.update();
        }
        assertEquals(false, Player.dying);
        assertEquals(1000, Player.health);
        assertEquals(12, Player.playerX);
        assertTrue("the boss moves again", movesWithin(90, false));
    }

    @Test
    public void theSharksBiteDoesNotLandWhileThePlayerRecovers() {
        int[] health = new int[2];
        // Runs recovering first with playerState forced to 7 each frame, then with 0, moving the
        // player to alternate sides. It stops at the first change of health. A recovering player
        // must lose nothing, the other 90.
        for (int recovering = 1; recovering >= 0; --recovering) {
            GameCanvas.loadStage(102);
            Player.health = 1000;
            // knocked back, it lands and jumps, biting on either side
            FlyingEnemy.takeDamage(0);
            for (int i = 0; i < 100 && Player.health == 1000; ++i) {
                Player.playerX = FlyingEnemy.x + ((i & 1) == 0 ? 32 : -32);
                Player.playerY = FlyingEnemy.y;
                Player.playerState = 7 * recovering;
                GameCanvas.update();
            }
            health[recovering] = Player.health;
        }
        assertEquals(1000, health[1]);
        assertEquals(910, health[0]);
    }

    @Test
    public void theNinjaTurnsToFaceThePlayer() {
        GameCanvas.loadStage(106);
        // A point 13 pixels right of the ninja differs from the ground while the player is on its
        // left, and shows ground once the player is on its right.
        Player.playerX = BossSprite.posX - 30;
        Player.playerY = BossSprite.posY;
        GameCanvas.update();
        int ground = GameTest.pixelAt(BossSprite.posX + 40, BossSprite.posY - 20);
        assertNotEquals(ground, GameTest.pixelAt(BossSprite.posX + 13, BossSprite.posY - 20));
        Player.playerX = BossSprite.posX + 30;
        GameCanvas.update();
        assertEquals(ground, GameTest.pixelAt(BossSprite.posX + 13, BossSprite.posY - 20));
    }

    @Test
    public void theBathShowsOnStageTwoOnlyOnceSakuraIsSought() {
        int[] questStages = {0, 1};
        int[] bathShown = new int[2];
        for (int i = 0; i < 2; ++i) {
            // questStage is set before loadStage, which calls GirlBathEffect.show. With 0 the
            // point shows ground, and with 1 something else.
            Player.questStage = questStages[i];
            GameCanvas.loadStage(2);
            Player.playerX = 376;
            GameCanvas.update();
            bathShown[i] = GameTest.pixelAt(336, 552 - 16);
        }
        assertEquals(0x5a8a3c, bathShown[0]);
        assertNotEquals(0x5a8a3c, bathShown[1]);
    }
}
