/*
 * Runs one boss enemy held entirely in static fields. start loads six images and places the boss,
 * but only for stage 101; update advances a numbered state machine once per tick; draw renders the
 * current pose; takeDamage applies hits. The states are 3 (idle and pick the next move), 2 (walk
 * to a target), 7 (dash), 4 (melee), 12 (shoot), 6 (recoil) and 1 (fall after defeat until it
 * reaches 5, which no case handles). Because the state is shared, start must run before update or
 * draw.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Boss {
  public static boolean active;
  private static Image[] frames;
  public static int x;
  public static int y;
  private static int state;
  private static int direction;
  private static int frame;
  private static int minX;
  private static int maxX;
  private static int timer;
  private static int target;
  private static int attackDamage;
  public static int barOffset;
  private static int barWidth;
  private static int jumpSpeed;
  // Per pose: base image, first overlay image (offset in columns 5/6), second overlay image (offset in columns 3/4); -1 means no overlay
  private static int frameTable[][] = {
    {0, -1, 2, -11, 0, 0, 0}, {1, -1, 2, -9, 0, 0, 0}, {1, -1, 3, -12, 0, 0, 0}, {1, -1, 4, -24, 0, 0, 0},
    {1, 5, -1, 0, 0, -10, 0}
  };
  private static int health;
  private static int maxHealth;
  private static int showBar;

  /**
   * Clearing the array makes start reload the images, since it only loads them when frames is
   * null.
   */
  public static void releaseImages() { frames = null; System.gc(); }

  /**
   * Each call first clears active, so any stage other than 101 leaves update and draw doing
   * nothing.
   */
  public static void start(int stage) {
    active = false;
    if (stage == 101) {
      active = true;
      if (frames == null) {
        frames = new Image[6];
        for (int i = 0; i < 6; ++i) {
          try {
            // Paths are "/mob/b2" plus the index, for example "/mob/b23.png" when i is 3. A failed
            // load only prints a message and leaves that slot null.
            frames[i] = Image.createImage(new StringBuffer().append("/mob/b2").append(i).append(".png").toString());
          } catch (IOException e) { System.out.println("Bos ERR"); }
        }
      }
      // Random targets are minX + frameCounter % (maxX - minX - 40), so with 72 and 432 they fall
      // between 72 and 391.
      x = 216; y = 264; minX = 72; maxX = 432;
      direction = -1; frame = 0; barOffset = 32; barWidth = 50;
      timer = 0; target = 0; state = 3; attackDamage = 90; health = 3000; maxHealth = 3000;
    }
  }

  public static void update() {
    if (!active) return;
    switch (state) {
      case 3:
        // While idle, target counts ticks up to 30, and timer drives the two-frame idle animation.
        ++timer; ++target;
        if (target == 30) {
          timer = 0; target = 0;
          // Checks run in this order: near the left edge walk right, near the right edge walk
          // left, player in front shoot, player roughly level and over 24 px away dash at them
          // (clamped 5 px inside the bounds), otherwise walk to a random spot.
          if (x - minX < 20) {
            direction = 1; timer = 0;
            target = minX + GameCanvas.frameCounter % (maxX - minX - 40); state = 2;
          } else if (maxX - x < 20) {
            direction = -1; timer = 0;
            target = minX + GameCanvas.frameCounter % (maxX - minX - 40); state = 2;
          } else if ((direction == -1 && x > Player.playerX) || (direction == 1 && x < Player.playerX)) {
            state = 12; target = 0; timer = 0;
          } else if (y - Player.playerY < 24 && GameCanvas.absValue(x - Player.playerX) > 24) {
            target = Player.playerX;
            if (target < minX + 5) target = minX + 5;
            if (target > maxX - 5) target = maxX - 5;
            direction = target > x ? 1 : -1;
            timer = 0; state = 7;
          } else {
            target = minX + GameCanvas.frameCounter % (maxX - minX - 40);
            direction = (target > x) ? 1 : -1;
            timer = 0; state = 2;
          }
        } else {
          if (timer > 10) timer = 0;
          if (timer > 7) frame = 0; else frame = 1;
        }
        break;
      case 2:
        // The walk cycle has six ticks and moves 4 px only on ticks 4 and 5, which is 8 px per
        // cycle.
        if (++timer > 5) timer = 0;
        if (timer > 3) { frame = 0; x += (direction << 2); }
        else { frame = 2; }
        // Coming within 10 px of the target returns to idle. Otherwise the position is clamped to
        // the bounds with a turn, and every fifth frame checks whether to attack.
        if (GameCanvas.absValue(target - x) < 10) {
          target = 0; timer = 0; state = 3;
        } else {
          if (x < minX) { x = minX; direction = 1; }
          if (x > maxX) { x = maxX; direction = -1; }
          if (GameCanvas.frameCounter % 5 == 0) checkAttack();
        }
        break;
      case 7:
        // The dash cycle has four ticks: 8 px on ticks 2 and 3, and 4 px on ticks 0 and 1, which
        // is 24 px per cycle.
        if (++timer > 3) timer = 0;
        if (timer > 1) { frame = 0; x += (direction << 3); }
        else { frame = 2; x += (direction << 2); }
        if (GameCanvas.absValue(target - x) < 10) {
          target = 0; timer = 0; direction = x > Player.playerX ? -1 : 1; state = 12;
        } else {
          // Running past a bound puts the boss 10 px back inside and switches it to shooting.
          if (x < minX) { x = minX + 10; direction = 1; timer = 0; target = 0; state = 12; }
          if (x > maxX) { x = maxX - 10; direction = -1; timer = 0; target = 0; state = 12; }
          if (GameCanvas.frameCounter % 5 == 0) checkAttack();
        }
        break;
      case 4:
        if (++timer > 10) { state = 3; timer = 0; target = 0; }
        // Hits land on ticks 5 and 9 if the player is within 40 px of a point 16 px ahead. The
        // boss lunges 2 px on ticks 4, 5, 8 and 9 and steps back 1 px on the others.
        if (timer == 5 || timer == 9)
          if (y - Player.playerY < 30 && GameCanvas.absValue(Player.playerX - (x + (direction << 4))) < 40)
            Player.hurt(attackDamage, -direction);
        if (timer == 4 || timer == 5 || timer == 8 || timer == 9) { x += (direction << 1); frame = 3; }
        else { x -= direction; frame = 0; }
        break;
      case 12:
        if (++timer > 20) {
          target = minX + GameCanvas.frameCounter % (maxX - minX - 40);
          direction = (target > x) ? 1 : -1; timer = 0; state = 7;
        } else {
          // The shot condition holds at timer 1 and at timer 20, since 20 >> 1 is 10, giving two
          // shots per volley. Each shot moves 8 px per tick and carries half the attack damage,
          // 45.
          if (timer % 10 > 7) frame = 3; else frame = 0;
          if ((timer >> 1) % 10 == 0)
            GameCanvas.spawnProjectile(x + (direction << 4), y - 16, direction << 3, attackDamage >> 1, 2);
        }
        break;
      case 6:
        // After a hit the boss slides back 1 px per tick until timer passes 5. It counters with
        // melee only when exactly level with the player and frameCounter % 10 is 8 or 9; otherwise
        // it dashes.
        ++timer; frame = 4; x -= direction;
        if (timer > 5) {
          if (y == Player.playerY && GameCanvas.frameCounter % 10 > 7) {
            state = 4; timer = 0; target = 0; direction = (x > Player.playerX) ? -1 : 1;
          } else {
            target = minX + GameCanvas.frameCounter % (maxX - minX - 40);
            direction = (target > x) ? 1 : -1; timer = 0; state = 7;
          }
        }
        break;
      case 1:
        // Falling off screen after defeat
        x -= direction; frame = 4; y += jumpSpeed; ++jumpSpeed;
        if (y > 360) state = 5;
        break;
    }
  }

  private static void checkAttack() {
    // The point checked is 16 px ahead of the boss. If that fails, then on frames where
    // frameCounter % 10 is 1, a vertical gap strictly between 20 and 40 starts shooting.
    if (y - Player.playerY < 20 && GameCanvas.absValue(Player.playerX - (x + (direction << 4))) < 40) {
      state = 4; target = 0; timer = 0;
      return;
    }
    if (GameCanvas.frameCounter % 10 == 1)
      if (GameCanvas.absValue(y - Player.playerY) > 20 && GameCanvas.absValue(y - Player.playerY) < 40) {
        state = 12; target = 0; timer = 0;
      }
  }

  public static void draw(Graphics g) {
    if (!active) return;
    // Anchor 33 is HCENTER | BOTTOM. When facing left, each image is mirrored and its horizontal
    // offsets are added instead of subtracted, so the overlays flip too.
    if (direction == 1) {
      g.drawImage(frames[frameTable[frame][0]], x, y, 33);
      if (frameTable[frame][1] != -1)
        g.drawImage(frames[frameTable[frame][1]], x - frameTable[frame][5], y - frameTable[frame][6], 33);
      if (frameTable[frame][2] != -1)
        g.drawImage(frames[frameTable[frame][2]], x - frameTable[frame][3], y - frameTable[frame][4], 33);
    } else {
      g.drawRegion(frames[frameTable[frame][0]], 0, 0, frames[frameTable[frame][0]].getWidth(),
        frames[frameTable[frame][0]].getHeight(), Sprite.TRANS_MIRROR, x, y, 33);
      if (frameTable[frame][1] != -1)
        g.drawRegion(frames[frameTable[frame][1]], 0, 0, frames[frameTable[frame][1]].getWidth(),
          frames[frameTable[frame][1]].getHeight(), Sprite.TRANS_MIRROR, x + frameTable[frame][5], y - frameTable[frame][6], 33);
      if (frameTable[frame][2] != -1)
        g.drawRegion(frames[frameTable[frame][2]], 0, 0, frames[frameTable[frame][2]].getWidth(),
          frames[frameTable[frame][2]].getHeight(), Sprite.TRANS_MIRROR, x + frameTable[frame][3], y - frameTable[frame][4], 33);
    }
    if (showBar != 0) {
      g.setColor(3342353);
      g.drawRect(x - (barWidth >> 1) - 1, y - barOffset - 7, barWidth + 2, 4);
      // The first fill scales health to the bar width; for example, 1500 of 3000 with a width of
      // 50 gives 25 px. The remainder, plus 1 px, is filled in the second colour.
      int i = health * barWidth / maxHealth;
      g.setColor(15597568);
      g.fillRect(x - (barWidth >> 1), y - barOffset - 6, i, 3);
      g.setColor(4456482);
      g.fillRect(x - (barWidth >> 1) + i, y - barOffset - 6, barWidth - i + 1, 3);
    }
  }

  public static boolean takeDamage(int amount) {
    // Hits count only while idle, walking or dashing; in any other state they are ignored and the
    // method returns false.
    if (state == 3 || state == 2 || state == 7) {
      health -= amount;
      if (health <= 0) {
        // True is returned only for the killing blow. It also bursts five effects and starts the
        // fall with an upward speed of 10. A hit that is not lethal instead triggers recoil and
        // shows the bar.
        health = 0; timer = -5; target = -(direction << 3); showBar = 0; state = 1; jumpSpeed = -10;
        GameCanvas.spawnEffect(x, y, 4, -6, 50); GameCanvas.spawnEffect(x, y, -5, -7, 50);
        GameCanvas.spawnEffect(x, y, -4, -8, 50); GameCanvas.spawnEffect(x, y, 5, -9, 50);
        GameCanvas.spawnEffect(x, y, 0, -10, 50); return true;
      }
      timer = 0; target = 0; state = 6; showBar = 10;
    }
    return false;
  }
}
