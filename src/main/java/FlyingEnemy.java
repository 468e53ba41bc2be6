/*
 * Runs one stage-102 enemy as a static state machine. init loads six images and sets the arena
 * bounds, update advances the current state once per tick, and draw renders two image parts plus a
 * health bar. takeDamage switches to knock-back or to the defeat fall. changeState picks the next
 * behaviour: a jump while hits are queued, otherwise a walk or a retreat.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FlyingEnemy
{
	public static boolean active = false;

	private static Image images[] = null;

	/**
	 * Each row holds the first image index, second image index, then x offset and lift of the
	 * first part, then x offset and lift of the second part. Facing right adds the x offsets;
	 * mirrored drawing subtracts them.
	 */
	private static int frameTable[][] = {
			{ 0, 1, 30, 2, -15, 0 },
			{ 2, 3, 28, 3, -12, 0 },
			{ 4, 3, 25, 3, -12, 0 },
			{ 5, 3, 26, 3, -12, 0 },
			{ 5, 1, 31, 3, -12, 0 } };
		        
	/**
	 * Poses for the sweep state: animTick 0..7 shifted right by one picks entries 0..3, each held
	 * for two ticks.
	 */
	private static int poseIndex[] = { 0,3,1,4 };
        
	public static int heightOffset = 0;

	public static int x = 0;
	public static int y = 0;
	private static int direction = 0;
	private static int width = 0;
	private static int animFrame = 0;
	private static int animTick = 0;
	private static int stateTimer = 0;

	// states:
	// 1 - falling after defeat
	// 2 - moving back and forth
	// 3 - standing still
	// 4 - jumping
	// 6 - knocked back after a hit
	// 7 - retreating
	// 12 - sweeping along the floor

	private static int state = 0;
	private static int biteDamage = 0;
	private static int velocityY = 0;
	private static int hitCount = 0;
	private static int groundY = 0;
	private static int minX = 0;
	private static int maxX = 0;
	private static int health = 0;
	private static int maxHealth = 0;
	private static int floorY = 0;
	private static int dashTicks = 0;
	private static int showHealthBar = 0;

	public static void unloadImages()
	{	
		images = null;
		System.gc();
	}

	public static void init(int stage)
	{
		active = false;
		if (stage == 102)
		{
			active = true;
			// Images stay cached across inits until unloadImages clears them.
			if (images == null){
				images = new Image[6];
				for (int i = 0; i < 6; i++){
					try {
						images[i] = Image.createImage("/mob/b3" + i + ".png");
					} catch (IOException e) {
                                            System.out.println("Shr ERR");
					}
				}
			}
			x = 192;
			y = 312;
			groundY = 312;
			minX = 96;
			maxX = 432;
			direction = -1;
			animFrame = 0;
			heightOffset = 0x32;
			width = 0x40;
			animTick = 0;
			stateTimer = 0;
			state = 3;
			biteDamage = 0x5A;
			health = 3000;
			maxHealth = 3000;
			floorY = 288;
                }
	}

	public static void update()
	{
		if (!active)
			return;
		switch (state){
			case 1:
				stateTimer++;
				animFrame = 2;
				// The fall drifts 8 pixels per tick under gravity. Past y 720 the state becomes 5,
				// which update has no case for, so the enemy stops moving.
				x += direction << 3;
				if (x < minX){
					x = minX + 10;
					direction = 1;
				} else if (x > maxX){
					x = maxX - 10;
					direction = -1;
				}
				y += velocityY;
				velocityY++;
				if (y > 720) {
					state = 5;
				}       
				// A splash spawns every tick while y is below floorY.
				if (y > floorY) {
					GameCanvas.spawnSplash(x, floorY - 12);
				}
				break;
			case 2:
				animFrame = 1;
				animTick++;
				if (animTick > 8){
					animTick = 0;
				}
				if (animTick > 3){
					animFrame = 0;
				}
				// Walks 8 pixels per tick, or 10 while dashTicks lasts. takeDamage sets dashTicks
				// to 10 and the sweep sets it to 20.
				x += direction << 3;
				if (dashTicks > 0){
					dashTicks--;
					x += direction << 1;
				}
				if (x < minX){
					x = minX + 10;
					direction = 1;
				} else if (x > maxX){
					x = maxX - 10;
					direction = -1;
				}
				// Checked every fourth frame against the point 64 pixels ahead in the facing
				// direction. Example: x 300 facing right with the player at 370 gives |370-300-64|
				// = 6, under 20, so a hit is queued and changeState starts a jump.
				if (GameCanvas.frameCounter % 4 == 0 
						&& GameCanvas.absValue(Player.playerX - x - (direction << 6)) < 20) {
					hitCount++;
					changeState();
				}
				break;
			case 3:
				animFrame = 1;
				animTick++;
				stateTimer++;
				if (stateTimer == 20){
					changeState();
				} else {
					if (animTick > 8){
						animTick = 0;
					}
					if (animTick > 3){
						animFrame = 0;
					}
				}
				break;
			case 4:
				stateTimer++;
				if (stateTimer > 4){
					animFrame = 3;
				} else {
					animFrame = 1;
				}
				// While jumping it bounces 10 pixels inside the arena, unlike the other states,
				// which bounce only after crossing minX or maxX.
				x += direction << 1;
				if (dashTicks > 0){
					dashTicks--;
					x += direction << 2;
				}
				if (x < minX + 10){
					x = minX + 10;
					direction = 1;
				} else if (x > maxX - 10){
					x = maxX - 10;
					direction = -1;
				}
				y += velocityY;
				velocityY++;
				if (y > groundY){
					y = groundY;
					changeState();
				}		
				if (y > floorY) {
					GameCanvas.spawnSplash(x, floorY - 12);
				}         
				tryBite();
				break;
			case 6:
				stateTimer++;
				animFrame = 2;
				x += direction << 3;
				if (x < minX){
					x = minX + 10;
					direction = 1;
				} else if (x > maxX){
					x = maxX - 10;
					direction = -1;
				}				
				y += velocityY;
				velocityY++;
				// The facing is flipped after changeState has already chosen the next state using
				// the old facing.
				if (y > groundY) {
					y = groundY;
					changeState();
					direction = -direction;
				}
				if (y > floorY) {
					GameCanvas.spawnSplash(x, floorY - 12);
				}                 
				break;      
			case 7:
				animFrame = 1;
				animTick++;
				if (animTick > 8){
					animTick = 0;
				}
				if (animTick > 3){
					animFrame = 0;
				}
				// Retreat moves backwards at 4 pixels per tick without turning; leaving the arena
				// starts the floor sweep.
				x -= direction << 2;
				if (x < minX || x > maxX){
					stateTimer = 0; //reset
					animTick = 0;
					state = 12; //next state
				}
				break;      
			case 12:
				animTick++;
				if (animTick >= 8){
					animTick = 0;
				} 		
				animFrame = poseIndex[animTick>>1];
                                System.out.println(animFrame);
				x += direction << 3;
				if (y > floorY){
					y--;
				}
				// Reaching the left edge returns to standing. Reaching the right edge starts a
				// leftward walk with 20 boosted ticks.
				if (x < minX){
					x = minX + 10;
					direction = 1;
					stateTimer = 0; //reset
					animTick = 0;
					state = 3; //next state
					y = groundY;
				} else if (x > maxX){
					x = maxX - 10;
					direction = -1;
					stateTimer = 0; //reset
					animTick = 0;
					state = 2; //next state
					dashTicks = 20;
					y = groundY;
				}
				GameCanvas.spawnSplash(x - (direction << 4), floorY - 12);
				tryBite();               
				break;
		}
	}

	/**
	 * Hurts the player when vertically within 30 pixels and horizontally within 20 of the point 32
	 * pixels ahead. It is skipped while playerState is 7.
	 */
	private static void tryBite() {
		if (GameCanvas.absValue(Player.playerY - y) < 30
				&& GameCanvas.absValue(Player.playerX - x - (direction << 5)) < 20 
				&& Player.playerState != 7){
			Player.hurt(biteDamage, direction);
		}
	}

	/**
	 * Queued hits come first: each consumes one count and jumps with upward speed -10 minus the
	 * remaining queue, capped at -13 (hitCount 5 leaves 4 and gives -13). Otherwise, when not
	 * facing the player it walks; when facing them it walks if frameCounter % 10 is 0..4 and
	 * retreats if it is 5..9.
	 */
	private static void changeState(){
		if (hitCount > 0){
			hitCount--;
			state = 4;
			int v = hitCount;
			if (v > 3) v = 3;
			velocityY = -10 - v;
		} else if (!((direction == -1 && x > Player.playerX) || (direction == 1 && x < Player.playerX))
				|| GameCanvas.frameCounter % 10 <= 4){
			stateTimer = 0;
			animTick = 0;
			state = 2;
		} else {
			stateTimer = 0;
			animTick = 0;
			state = 7;
		}
	}

	public static void draw(Graphics g)
	{
		if (!active)
			return;
		if (direction == 1){
			g.drawImage(images[frameTable[animFrame][0]], 
					x + frameTable[animFrame][2], y
							- frameTable[animFrame][3], 33);
			g.drawImage(images[frameTable[animFrame][1]], 
					x + frameTable[animFrame][4], y
							- frameTable[animFrame][5], 33);
		} else {
			g.drawRegion(images[frameTable[animFrame][0]], 0, 0, images[frameTable[animFrame][0]]
					.getWidth(), images[frameTable[animFrame][0]]
					.getHeight(), Sprite.TRANS_MIRROR,
					x - frameTable[animFrame][2], y
					- frameTable[animFrame][3], 33);
			g.drawRegion(images[frameTable[animFrame][1]], 0, 0, images[frameTable[animFrame][1]]
					.getWidth(), images[frameTable[animFrame][1]]
					.getHeight(), Sprite.TRANS_MIRROR,
					x - frameTable[animFrame][4], y
					- frameTable[animFrame][5], 33);
		}
		if (showHealthBar != 0) {
			g.setColor(0x330011);
			g.drawRect(x - (width >> 1) - 1, y - heightOffset - 7, width + 2,
					4);
			// Multiplying before dividing keeps precision: health 1500 of 3000 with width 64 fills
			// 32 pixels.
			int filled = health * width / maxHealth;
			g.setColor(0xEE0000);
			g.fillRect(x - (width >> 1), y - heightOffset - 6, filled, 3);
			g.setColor(0x440022);
			g.fillRect(x - (width >> 1) + filled, y - heightOffset - 6, width
					- filled + 1, 3);
		}
	}

	/**
	 * Returns true only on the defeating hit. That hit clamps health to 0, starts the fall with an
	 * upward speed of 10 and bursts five effects. Any other hit queues a future jump, grants 10
	 * dash ticks and begins knock-back.
	 */
	public static boolean takeDamage(int damage) {
		health -= damage;
		if (health <= 0){
			health = 0;
			animTick = -5;
			stateTimer = - (direction << 3);
			showHealthBar = 0;
			state = 1;
			velocityY = -10;
			GameCanvas.spawnEffect(x, y, 4, -6, 50);
			GameCanvas.spawnEffect(x, y, -5, -7, 50);
			GameCanvas.spawnEffect(x, y, -4, -8, 50);
			GameCanvas.spawnEffect(x, y, 5, -9, 50);
			GameCanvas.spawnEffect(x, y, 0, -10, 50);
			return true;
		}
		hitCount++;
		dashTicks = 10;
		animTick = 0;
		stateTimer = 0;
		state = 6;
		showHealthBar = 10;
		return false;
	}

}
