/*
 * Loads bar.png, loads bkg_0.png only if background is still null, and sets barMargin to twice the
 * canvas width left beside the bar.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public abstract class BaseScreen extends Screen {

    public final Image  barImage  = BaseCanvas.loadImage("bar.png");
    public final int    barMargin;

    public BaseScreen(GameCanvas c) {
        super(c);
        if (background == null) {
            background = BaseCanvas.loadImage("bkg_0.png");
        }
        barMargin = (c.getWidth() - barImage.getWidth()) * 2;
    }
}
