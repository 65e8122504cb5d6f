/*
 * Abstract vertical menu: subclasses fill menuItems with encoded labels and handle onItemSelected,
 * while this class moves the selection up and down with wrap-around and draws the menu. paint
 * draws the shared background, a title image, the items centered with the selected one on a
 * highlight bar in the main font and the rest in the shadow font, and two bar images in the top
 * corners. The shared background is loaded only if no screen has set it yet.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MenuScreen extends Screen {
    private final Image titleImage;
    private final BitmapFont titleFont;
    private final BitmapFont titleBackFont;
    public int[][] menuItems;
    private final int itemHeight;
    public int selectedIndex = 0;
    private Image[] bars;

    public MenuScreen(final GameCanvas gameCanvas) {
        this(gameCanvas, 0);
    }

    private MenuScreen(final GameCanvas gameCanvas, final int n) {
        super(gameCanvas);
        this.titleImage = BaseCanvas.loadImage("menu.png");
        if (Screen.background == null) {
            Screen.background = BaseCanvas.loadImage("bkg_0.png");
        }
        this.titleFont = Fonts.menuFont;
        this.titleBackFont = Fonts.menuFontShadow;
        // Each row is a line height plus a quarter; a 16-pixel font gives 20-pixel rows and a
        // padding of 2 above and below the text in the highlight.
        this.itemHeight = (this.titleFont.getLineHeight() * 5) / 4;
        this.bars = new Image[]{BaseCanvas.loadImage("gossy_bar0.png"), BaseCanvas.loadImage("gossy_bar1.png")};
    }

    public final void onKey(final int keyCode, final boolean longPress) {
        final int action = this.canvas.toGameAction(keyCode);
        if (action == Canvas.UP || action == Canvas.DOWN) {
            // Adding the length before the modulo keeps the index non-negative, so UP from 0 in a
            // 3-item list gives (0 - 1 + 3) % 3 = 2; menuItems must hold at least one item here.
            this.selectedIndex = ((this.selectedIndex + ((action == Canvas.DOWN) ? 1 : -1) + this.menuItems.length) % this.menuItems.length);
            return;
        }
        if (action == Canvas.FIRE) {
            // A long press of FIRE selects nothing.
            if (!longPress) {
                this.onItemSelected(this.selectedIndex);
            }
        }
    }

    public final void paint(final Graphics graphics) {
        graphics.drawImage(Screen.background, 0, 0, Graphics.TOP | Graphics.LEFT);

        int titleY = this.titleImage.getHeight();
        // halve the title offset when the items would not fit otherwise
        boolean crowded = this.menuItems.length * this.itemHeight + titleY * 3 > this.canvas.getHeight();
        if (crowded) {
            titleY /= 2;
        }
        graphics.drawImage(this.titleImage, this.canvas.getWidth() / 2, titleY, Graphics.TOP | Graphics.HCENTER);
        final int padding = (this.itemHeight - this.titleFont.getLineHeight()) / 2;
        int titleHeights;
        // Items start three title heights down, or two when crowded; a 30-pixel title on a
        // 200-pixel canvas with 5 rows of 20 needs 100 + 90 = 190, which fits, so items start at
        // 90.
        if (titleY == this.titleImage.getHeight()) {
            titleHeights = 3;
        } else {
            titleHeights = 2;
        }
        int y = titleHeights * this.titleImage.getHeight();
        for (int i = 0; i < this.menuItems.length; ++i) {
            final BitmapFont bitmapFont;
            if (i == this.selectedIndex) {
                // The clip is reset before the highlight because earlier drawing may have narrowed
                // it.
                graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
                graphics.setColor(13408614);
                graphics.fillRect(0, y - padding, this.canvas.getWidth(), this.itemHeight);
                bitmapFont = this.titleFont;
            }
            else {
                bitmapFont = this.titleBackFont;
            }

            bitmapFont.drawTextAligned(graphics, this.menuItems[i], this.canvas.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += this.itemHeight;
        }


        // The clip is reset again so the corner bars are drawn whole.
        graphics.setClip(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
        graphics.drawImage(this.bars[0], 0, 0, Graphics.TOP | Graphics.LEFT);

        graphics.drawImage(this.bars[1], this.canvas.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
    }

    public abstract void onItemSelected(final int item);
}
