/*
 * Base canvas that passes painting and key events to the current Screen and can lay a busy state
 * over it. While busy, keys are dropped, and each paint covers the screen with a tiled pattern and
 * a centered busy image. Screens are switched with setScreen, and callers such as the name entry
 * and options screens wrap slow work between setBusy(true) and setBusy(false).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

public abstract class GameCanvas extends BaseCanvas
{
    private final Image backgroundTile;
    private final Image busyImage;
    private Screen screen;
    private boolean busy;
    
    public GameCanvas(final AbstractMyMidlet abstractMyMidlet) {
        super(abstractMyMidlet);
        this.backgroundTile = BaseCanvas.loadImage("/transpat.png");
        this.busyImage = BaseCanvas.loadImage("busy.png");
        this.screen = null;
        this.busy = false;
    }
    
    public final void handleKey(final int keyCode, final boolean longPress) {
        if (this.screen != null && !this.busy) {
            this.screen.onKey(keyCode, longPress);
        }
    }
    
    public final void paintScreen(final Graphics graphics) {
        if (this.screen != null) {
            this.screen.paint(graphics);
        }
        if (this.busy) {
            this.drawTiledBackground(graphics);
            graphics.drawImage(this.busyImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }
    
    public final void drawTiledBackground(final Graphics graphics) {
        // The clip is reset first because other drawing, such as ItemSprite's, leaves it narrowed.
        graphics.setClip(0, 0, this.getWidth(), this.getHeight());
        // Looping to the height plus one tile covers the last partial row; with a 100-pixel canvas
        // and 30-pixel tiles, rows start at 0, 30, 60, 90 and 120.
        for (int i = 0; i < this.getHeight() + this.backgroundTile.getHeight(); i += this.backgroundTile.getHeight()) {
            for (int j = 0; j < this.getWidth() + this.backgroundTile.getWidth(); j += this.backgroundTile.getWidth()) {
                graphics.drawImage(this.backgroundTile, j, i, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
    
    public final void setScreen(final Screen screen) {
        // Pending repaints finish against the old screen before it is replaced.
        this.serviceRepaints();
        this.screen = screen;
        System.gc();
    }
    
    public final void setBusy(final boolean busy) {
        // The yields and serviceRepaints give the paint thread a chance to show or remove the
        // overlay before the caller goes on.
        Thread.yield();
        this.busy = busy;
        Thread.yield();
        this.serviceRepaints();
        Thread.yield();
        this.repaint();
        Thread.yield();
    }
}
