/*
 * Plays short frame animations cut from vertical strip images, one strip per kind. loadImage
 * caches each kind's strip; each instance steps its frame with advance, and draw cuts the current
 * row from the strip, centred on x,y (anchor 3 is HCENTER|VCENTER).
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class FrameSprite {
    
    /**
     * One row per kind, listing the strip rows shown in order; kind 1 plays 18 rows backwards.
     */
    public static final int[][] frameTable = {
		{ 0, 0 },
		{ 17, 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 },
		{ 0, 1, 2, 3, 4, 5, 6, 7 },
		{ 0 },
		{ 0, 1, 2, 3, 4, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 },
		{ 0, 1 },
		{ 0, 1, 2, 3, 4, 5, 6, 7, 8 },
		{ 0, 1 },
		{ 8, 7, 6, 5, 4, 3, 2, 1, 0 },
		{ 0 },
		{ 0, 1 },
		{ 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 3, 3, 3 },
		{ 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3 }
	};
    /**
     * Per-kind frame size. A frame's top edge in the strip is its row number times its height.
     */
    private static int[] frameWidths = {52, 11, 12, 41, 14, 32, 12, 32, 10, 32, 16, 12, 14};
    private static int[] frameHeights = {18, 11, 12, 38, 14, 32, 12, 32, 10, 32, 200, 12, 14};    
    
    int x = 0;
    int y = 0;
    private int frameW = 0;
    private int frameH = 0;
    int kind = 0; 
    int frameIndex = 0;
    boolean finished = false;
    
    private static Image[] images = new Image[50]; 
    
    public static void loadImage(int kind) {
        if (images[kind] == null) {
            try {
                images[kind] = Image.createImage(new StringBuffer().append("/g").append(kind).append(".png").toString());
            } catch (Exception e) {}
        }
    }
    
    public FrameSprite(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        System.out.println(kind);
        this.frameW = frameWidths[kind];
        this.frameH = frameHeights[kind];
        // Starting at -1 means advance must run before the first draw.
        this.frameIndex = -1;
    }
    
    public final void draw(Graphics g) {
        g.drawRegion(images[kind], 0, frameTable[kind][frameIndex] * this.frameH, this.frameW, this.frameH, Sprite.TRANS_NONE, this.x, this.y, 3);
    }
    
    public void advance() {
        // At the end of the sequence the index wraps to 0 and finished is set; the animation keeps
        // looping if advance continues.
        if (++this.frameIndex >= frameTable[this.kind].length) {
            this.frameIndex = 0;
            this.finished = true; 
        }
    }
}
