/*
 * Keeps the current stage's NPCs in parallel arrays and chooses their dialogue. loadNpcs loads two
 * images per NPC type and places each NPC on a tile. drawNpcs draws the visible ones with the
 * upper part bobbing, and interact picks a line and popup action from quest and player flags. A
 * marker stage, position and NPC index are set when the hedgehog goal is met and cleared when the
 * marked NPC is talked to.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NpcManager {
    
    /**
     * Indexed by type, then by part: 0 is the bobbing upper part and 1 is the base.
     */
    private static Image[][] npcImages = null;
    public static int npcCount = 0;
    public static int[] npcX = null;
    public static int[] npcY = null;
    private static int[] npcType = null;
    public static final int[] idleFrames = {0, -1, -1};
    /**
     * questGoals[0] is the hedgehog count that type 1 checks.
     */
    public static final int[] questGoals = {10, 0, 0};
    /**
     * Per-type lift of the upper part above the base.
     */
    private static int[] bobHeights = {7, 6, 6, 5, 2, 4};
    
    public static int markerStage = -1;
    public static int markerX = 0;
    public static int markerY = 0;
    public static int markerNpc = 0;
    
    public static void unloadImages() {
        npcImages = null;
        System.gc();
    }
    
    public static void interact(int index) {
        switch (npcType[index]) {
            case 0:
                // For type 0 the permit check overrides every quest branch.
                if (GameCanvas.hasPermit) {
                    GameCanvas.showPopup(StoryScript.trainingLines[13], -1, npcX[index], npcY[index] - 40);
                    break;
                }
                if (Player.questStage == 2) {
                    if (Player.eventActive && Player.exitStatus == 0) {
                        if (Player.playerLevel >= 6) {
                            GameCanvas.showPopup(StoryScript.trainingLines[11], 8, npcX[index], npcY[index] - 40);
                        } else {
                            GameCanvas.showPopup(StoryScript.trainingLines[10], -1, npcX[index], npcY[index] - 40);
                        }
                    } else {
                        GameCanvas.showPopup(StoryScript.trainingLines[12], -1, npcX[index], npcY[index] - 40);
                    }
                } else if (Player.recovered && !Player.busy) {
                    if (Player.questStage == 1) {
                        if (Player.hasUpgrade && Player.upgradeLevel == 0) {
                            GameCanvas.showPopup(StoryScript.trainingLines[9], 6, npcX[index], npcY[index] - 40);
                        } else {
                            GameCanvas.showPopup(StoryScript.trainingLines[8], -1, npcX[index], npcY[index] - 40);
                        }
                    } else if (Player.questStage == -1) {
                        GameCanvas.showPopup(StoryScript.trainingLines[7], 5, npcX[index], npcY[index] - 40);
                    } else {
                        GameCanvas.showPopup(StoryScript.trainingLines[6], 1, npcX[index], npcY[index] - 40);
                    }
                } else if (!Player.recovered) {
                    GameCanvas.showPopup(StoryScript.trainingLines[0], -1, npcX[index], npcY[index] - 40);
                } else {
                    GameCanvas.showPopup(StoryScript.closingLines[1], -1, npcX[index], npcY[index] - 40);
                }
                break;
            case 1:
                if (!Player.recovered) {
                    if (Player.questStage == 0) {
                        if (Player.hedgehogCount < questGoals[0]) {
                            GameCanvas.showPopup(StoryScript.trainingLines[4], -1, npcX[index], npcY[index] - 40);
                        } else {
                            markerStage = GameCanvas.currentStage;
                            markerNpc = 0;
                            markerX = npcX[0];
                            markerY = npcY[0] - 44;
                            GameCanvas.showPopup(StoryScript.trainingLines[5], 4, npcX[index], npcY[index] - 40);
                        }
                    } else if (Player.questStage == -1) {
                        GameCanvas.showPopup(StoryScript.trainingLines[3], 3, npcX[index], npcY[index] - 40);
                    } else {
                        GameCanvas.showPopup(StoryScript.trainingLines[6], 1, npcX[index], npcY[index] - 40);
                    }
                } else {
                    GameCanvas.showPopup(StoryScript.closingLines[0], -1, npcX[index], npcY[index] - 40);
                }
                break;
            case 2:
                GameCanvas.showPopup(StoryScript.closingLines[3], -1, npcX[index], npcY[index] - 40);
                break;
            case 3:
                if (!Player.recovered) {
                    GameCanvas.showPopup(StoryScript.trainingLines[1], -1, npcX[index], npcY[index] - 40);
                } else {
                    GameCanvas.showPopup(StoryScript.closingLines[4], -1, npcX[index], npcY[index] - 40);
                }
                break;
            case 4:
                if (!Player.recovered) {
                    GameCanvas.showPopup(StoryScript.trainingLines[2], -1, npcX[index], npcY[index] - 40);
                } else {
                    GameCanvas.showPopup(StoryScript.closingLines[2], -1, npcX[index], npcY[index] - 40);
                }
                break;                
            case 5: 
                // Type 5 only acts as index 3 in stage 0. There it shows no popup; it loads the
                // panel images and switches to game state 9 with bufferDirty cleared.
                if (GameCanvas.currentStage == 0 && index == 3) { 
                    GameCanvas.loadPanelImages();
                    GameCanvas.gameState = 9;
                    GameCanvas.bufferDirty = 0;
                }
        }
        // This runs after every branch, so talking to the marked NPC clears the marker.
        if (GameCanvas.currentStage == markerStage && index == markerNpc) {
            markerStage = -1;
        }
    }
    
    public static void loadNpcs(int stage) {
        // Other stages end with no NPCs. npcImages keeps the previous stage's images in that case.
        npcCount = 0;
        if (stage == 3) { 
            npcImages = new Image[6][2];	
            try {
                npcImages[5][0] = Image.createImage("/npc/50.png"); 
                npcImages[5][1] = Image.createImage("/npc/51.png");
            } catch (Exception e) {
            }
            npcCount = 1;
            allocateArrays();
            placeNpc(0, 5, 23, 5);            
        }
        if (stage == 99) { 
            npcImages = new Image[6][2];
            try {
                npcImages[4][0] = Image.createImage("/npc/40.png");
                npcImages[4][1] = Image.createImage("/npc/41.png");
            } catch (Exception e) {
            }
            npcCount = 1;
            allocateArrays();
            placeNpc(0, 4, 46, 10);
        }
        if (stage == 0) {
            // Stage 0 has two layouts depending on highQuality: three NPCs, or four with a type 5
            // at index 3.
            if (GameCanvas.highQuality) {
                npcImages = new Image[6][2];
                try {
                    npcImages[0][0] = Image.createImage("/npc/00.png");
                    npcImages[0][1] = Image.createImage("/npc/01.png");
                    npcImages[4][0] = Image.createImage("/npc/40.png");
                    npcImages[4][1] = Image.createImage("/npc/41.png");
                    npcImages[1][0] = Image.createImage("/npc/10.png");
                    npcImages[1][1] = Image.createImage("/npc/11.png");
                } catch (Exception e) {
                }
                npcCount = 3;
                allocateArrays();
                placeNpc(0, 0, 19, 17);
                placeNpc(1, 4, 17, 17);
                placeNpc(2, 1, 41, 16);
            } else {
                npcImages = new Image[6][2];
                try {
                    npcImages[0][0] = Image.createImage("/npc/00.png");
                    npcImages[0][1] = Image.createImage("/npc/01.png");
                    npcImages[3][0] = Image.createImage("/npc/30.png");
                    npcImages[3][1] = Image.createImage("/npc/31.png");
                    npcImages[1][0] = Image.createImage("/npc/10.png");
                    npcImages[1][1] = Image.createImage("/npc/11.png");
                    npcImages[5][0] = Image.createImage("/npc/50.png");
                    npcImages[5][1] = Image.createImage("/npc/51.png");
                } catch (Exception e) {
                }
                npcCount = 4;
                allocateArrays();
                placeNpc(0, 0, 34, 13);
                placeNpc(1, 3, 35, 13);
                placeNpc(2, 1, 43, 17);
                placeNpc(3, 5, 25, 17);
            }
        }
    }
    
    /**
     * x is the tile's left edge plus 12 and y is the tile's top edge, used as the bottom anchor.
     * With a tile size of 24, tile (19,17) would give (468,408).
     */
    private static void placeNpc(int index, int type, int tileX, int tileY) {
        npcType[index] = type;
        npcX[index] = (tileX * Level.tileSize + 12);
        npcY[index] = (tileY * Level.tileSize);
    }
    
    /**
     * Must run after npcCount is set and before placeNpc, because it replaces all three arrays.
     */
    private static void allocateArrays() {
        npcX = new int[npcCount];
        npcY = new int[npcCount];
        npcType = new int[npcCount];
    }
    
    public static void drawNpcs(Graphics g) {
        for (int i = 0; i < npcCount; ++i) {
            // Culls against the camera with 10 pixels of slack on each side and 32 above, which
            // fits a figure anchored at its bottom.
            if (npcX[i] + 10 >= GameCanvas.cameraX && npcX[i] - 10 <= GameCanvas.cameraX + GameCanvas.screenWidth
                    && npcY[i] >= GameCanvas.cameraY && npcY[i] - 32 <= GameCanvas.cameraY + GameCanvas.screenHeight) {
                g.drawImage(npcImages[npcType[i]][1], npcX[i], npcY[i], 33);
                // The upper part drops one pixel for 5 of every 15+type frames, so each type bobs
                // at its own rate. For example, type 1 drops while frameCounter % 16 is 0 to 4.
                g.drawImage(npcImages[npcType[i]][0], npcX[i], npcY[i] - bobHeights[npcType[i]] + (GameCanvas.frameCounter % (15 + npcType[i]) > 4 ? 0 : 1), 33);
            }
        }
    }
}
