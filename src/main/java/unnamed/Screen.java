/*
 * Base for whatever the canvas shows: each screen keeps its canvas and implements painting and key
 * handling. The static background image is shared by every screen, and MenuScreen loads it if it
 * is still null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Screen
{
    public GameCanvas canvas;
    public static Image background;
    
    public Screen(final GameCanvas canvas) {
        this.canvas = canvas;
    }
    
    public abstract void paint(final Graphics graphics);
    
    public abstract void onKey(final int keyCode, final boolean longPress);
}
