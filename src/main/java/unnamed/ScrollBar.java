package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A scroll indicator bar.
 *
 * <p>White frame around a light blue rectangle, with a blue thumb that
 * moves top-to-bottom based on the current scroll percentage.</p>
 */
public final class ScrollBar {

    public int percent;
    private int fillColor   = 0x99CCFF;   // light blue fill
    private int barColor    = 0x3366FF;   // blue thumb
    private int borderColor = 0xFFFFFF;   // white border
    private int width;
    private int height;
    private int thickness;

    private ScrollBar(int w, int h, int t) {
        width = w;
        height = h;
        thickness = t;
    }

    public final void paint(Graphics g, int xPos, int yPos) {
        g.setColor(borderColor);
        g.fillRect(xPos, yPos, width, height);

        g.setColor(fillColor);
        // Insetting by one pixel on each side leaves a one-pixel white frame.
        g.fillRect(xPos + 1, yPos + 1, width - 2, height - 2);

        // The thumb travels over height minus thickness. For example, height 100, thickness 20 and
        // percent 50 put the thumb 40 pixels down. Values outside 0..100 move it past the bar.
        int usable = height - thickness;
        int thumbY = yPos + percent * usable / 100;
        g.setColor(barColor);
        g.fillRect(xPos + 1, thumbY + 1, width - 2, thickness - 2);
    }

    public ScrollBar(TextScrollScreen owner, int w, int h, int t) {
        this(w, h, t);
    }
}
