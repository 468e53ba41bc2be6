/*
 * Static fields grouped in one holder for other classes to share; it has no behaviour.
 */
import javax.microedition.lcdui.Image;

public final class SharedState {
    static boolean enabled = false;
    static Image image = null;
    static int posX = 0;
    static int posY = 0;
    static int frame = 0;
    static int score = 0;
    static int level = 0;
}
