/*
 * Base MIDlet that, on its first start, gets the canvas from the subclass, runs it on its own
 * thread, gives it the subclass's start screen and shows it. Later startApp calls do nothing. It
 * also holds one shared random source, seeded from the clock when the class loads, which other
 * classes draw from. On destroy it lets WRAPPER.checkLicense decide how the app ends.
 */
package evtario;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.Screen;
import unnamed.WRAPPER;

public abstract class AbstractMyMidlet extends MIDlet {
    public static final Random random;
    private boolean started;

    public AbstractMyMidlet() {
        this.started = false;
    }

    public void destroyApp(boolean unconditional) {
        System.gc();
        WRAPPER.checkLicense(this);
    }

    public void pauseApp() {
    }

    public void startApp() {
        // The started flag makes a resume after pauseApp keep the existing canvas and screen
        // instead of building new ones.
        if (this.started) {
            return;
        }
        GameCanvas instance;
        // The canvas thread starts before a screen is set; GameCanvas's paint and key handling
        // both skip a null screen.
        new Thread(instance = this.createCanvas()).start();
        instance.setScreen(this.createStartScreen(instance));
        Display.getDisplay(this).setCurrent(instance);
        this.started = true;
    }

    public abstract Screen createStartScreen(final GameCanvas canvas);

    public abstract GameCanvas createCanvas();

    static {
        random = new Random(System.currentTimeMillis());
    }
}
