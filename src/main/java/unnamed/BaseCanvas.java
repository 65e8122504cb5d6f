package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

public abstract class BaseCanvas extends Canvas implements Runnable {

    public AbstractMyMidlet midlet           = null;
    private boolean repeating      = false;
    public int     currentKey     = 0;
    private long    keyDownTime    = 0;
    private long    lastKeyTime    = 0;
    private boolean painting       = false;
    private boolean visible        = true;
    private static Image fallbackImage  = null;

    static {
        // Table is built but never used.
        int[] keyPositions = {
             0, 12, 24, 36, 48, 60, 72, 84, 96,103,115,127,
           138,151,163,175,186,200,212,224,237,249,261,278,290,302,
           314,326,333,345,357,369,381,393,405,417,429,436,444 };
    }

    public BaseCanvas(AbstractMyMidlet app) {
        midlet = app;
        // The static fallback is rebuilt by every new canvas.
        setFullScreenMode(true);
        // Red placeholder used when an image cannot be loaded.
        Image img = Image.createImage(5, 5);
        fallbackImage = img;
        Graphics g = img.getGraphics();
        g.setColor(0xFF0000);
        g.fillRect(0, 0, 5, 5);
        System.gc();
    }

    /**
     * Loops without sleeping, only yielding. A held key repeats first after 500 ms and then every
     * 100 ms; repeats reach handleKey with longPress true.
     */
    public void run() {
        while (true) {
            Thread.yield();
            if (visible && !painting) {
                try {
                    repaint();
                } catch (NullPointerException e) {
                    // MicroEmulator's event queue throws this when a repaint races the paint event
                    // it is taking off the queue; the next pass repaints again.
                }
            }

            if (currentKey == 0) {
                continue;  // skip processing when no key is pressed
            }
            // Soft keys and fire do not auto-repeat
            if (currentKey == -6 || currentKey == -7
                || currentKey == -5 || currentKey == KEY_NUM5) {
                resetKeys();
                continue;
            }

            long t = System.currentTimeMillis();
            boolean repeat = false;
            if (repeating) {
                if (t - keyDownTime > 100) {
                    repeat = true;
                }
            } else if (t - keyDownTime > 500) {
                repeat = true;
                repeating = true;
            }
            if (repeat) {
                // Restarts the interval used to time the next repeat.
                keyDownTime = t;
                handleKey(currentKey, true);
            }
        }
    }

    public void showNotify() {
        visible = true;
    }

    public void hideNotify() {
    }

    public void paint(Graphics g) {
        // The painting flag stops run from queueing repaints during paintScreen and drops nested
        // paint calls.
        if (painting) {
            return;
        }
        painting = true;
        paintScreen(g);
        painting = false;
    }

    public void keyPressed(int keyCode) {
        keyDownTime = System.currentTimeMillis();
        // Repeats never update lastKeyTime, so getHoldTime measures from the initial press.
        lastKeyTime = keyDownTime;
        // Set after the press time, which run reads once it sees the key.
        currentKey = keyCode;
        handleKey(keyCode, false);
    }

    public void keyReleased(int keyCode) {
        resetKeys();
    }

    /**
     * keyDownTime keeps the last press time, so a pass of run that saw the key just before its
     * release does not take it for a key held since time 0 and repeat it.
     */
    private void resetKeys() {
        currentKey = 0;
        lastKeyTime = 0;
        repeating = false;
    }

    /**
     * Returns 0 while no key is held.
     */
    public final int getHoldTime() {
        if (lastKeyTime != 0) {
            return (int) (System.currentTimeMillis() - lastKeyTime);
        } else {
            return 0;
        }
    }

    /**
     * Translates a raw key code to a game action. Soft keys give 0,
     * keys 2, 4, 6, 8, 5 and select are mapped directly, other keys
     * go through getGameAction.
     */
    public final int toGameAction(int keyCode) {
        // 50, 52, 54, 56 and 53 are the digit keys 2, 4, 6, 8 and 5. They map to Canvas UP, LEFT,
        // RIGHT, DOWN and FIRE. Soft keys never reach getGameAction.
        int action = 0;
        switch (keyCode) {
            case -6:
            case -7: return 0;
            case KEY_NUM2: action = UP; break;
            case KEY_NUM4: action = LEFT; break;
            case KEY_NUM6: action = RIGHT; break;
            case KEY_NUM8: action = DOWN; break;
            case KEY_NUM5: case -5: action = FIRE; break;
        }
        if (action == 0) {
            action = getGameAction(keyCode);
        }
        return action;
    }

    public abstract void paintScreen(Graphics g);

    public abstract void handleKey(int keyCode, boolean longPress);

    /**
     * Loads an image from the resource path. Falls back to a small red
     * image on any error.
     */
    public static Image loadImage(String path) {
        // Relative names resolve under /img240x320/. Names starting with "/" are used unchanged.
        if (!path.startsWith("/")) {
            path = "/img240x320/" + path;
        }
        Image img = null;
        try {
            img = Image.createImage(path);
            if (img == null) {
                // fallbackImage is null until a BaseCanvas has been constructed, so earlier failed
                // loads return null.
                img = fallbackImage;
            }
        } catch (Exception e) {
            img = fallbackImage;
        }
        return img;
    }

    public final void exitApp() {
        midlet.destroyApp(true);
        WRAPPER.exit(midlet);
    }
}
