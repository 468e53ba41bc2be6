/*
 * Keeps one GameCanvas across restarts and shows and starts it in startApp; pausing or destroying
 * only clears the shared GameCanvas.running flag.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

    private GameCanvas canvas = null;

    protected void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    protected void pauseApp() {
        GameCanvas.running = false;
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.running = false;
    }
}
