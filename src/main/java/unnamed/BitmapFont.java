/*
 * Abstract bitmap font that draws and measures text stored as packed glyph arrays, while
 * subclasses supply glyph sizes and drawing. drawText and textWidth walk the bytes in the same
 * order, lowest byte first, so the measured width matches what is drawn. drawTextAligned uses that
 * width and the line height to turn an anchor point into a top-left origin. spacing adds that many
 * pixels after every glyph.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BitmapFont
{
    public int spacing;
    
    public BitmapFont() {
        this.spacing = 1;
    }
    
    public abstract int getLineHeight();
    
    public abstract int getCharWidth(final int glyph);
    
    public abstract void drawGlyph(final Graphics graphics, final int x, final int y, final int glyph);
    
    // each int packs four glyph indices, one per byte, stored as index + 1 (0 means no glyph)
    public final void drawText(final Graphics graphics, final int[] text, final int x, final int y) {
        int glyphX = x;
        int position = 0;
        for (int i = 0; i < text.length; ++i) {
            final int word = text[i];
            // position counts bytes across the whole array, and i + 1 << 2 is (i + 1) * 4, the end
            // of the current int; for {0x00000201}, byte 0 gives glyph 0, byte 1 gives glyph 1,
            // and bytes 2 and 3 are skipped.
            while (position < i + 1 << 2) {
                // The shift of 0, 8, 16 or 24 picks the byte, and & 0xFF drops the sign bits that
                // appear when the top byte is 128 or more.
                final int glyph = (word >> position % 4 * 8 & 0xFF) - 1;
                if (glyph >= 0) {
                    this.drawGlyph(graphics, glyphX, y, glyph);
                    glyphX += this.getCharWidth(glyph) + this.spacing;
                }
                ++position;
            }
        }
    }
    
    public final void drawTextAligned(final Graphics graphics, final int[] text, int x, int y, final int anchor) {
        int top = y;
        int left = x;
        // TOP and LEFT leave the point as it is; for HCENTER with text 40 wide at x 100, drawing
        // starts at 80.
        if ((anchor & Graphics.BOTTOM) > 0) {
            top = y - this.getLineHeight();
        }
        if ((anchor & Graphics.VCENTER) > 0) {
            top -= this.getLineHeight() / 2;
        }
        if ((anchor & Graphics.RIGHT) > 0) {
            left -= this.textWidth(text);
        }
        if ((anchor & Graphics.HCENTER) > 0) {
            left -= this.textWidth(text) / 2;
        }
        this.drawText(graphics, text, left, top);
    }
    
    public final int textWidth(final int[] text) {
        int width = 0;
        int position = 0;
        for (int i = 0; i < text.length; ++i) {
            final int word = text[i];
            while (position < i + 1 << 2) {
                final int glyph = (word >> position % 4 * 8 & 0xFF) - 1;
                if (glyph >= 0) {
                    width += this.getCharWidth(glyph) + this.spacing;
                }
                ++position;
            }
        }
        // The spacing after the last glyph is removed; for empty or all-zero text the result is
        // -spacing, for example -1 with the default.
        return width - this.spacing;
    }
    
    public static int[] sliceText(final int[] text, final int start) {
        // Slices to the end of the array, including any empty slots in the last int.
        return sliceTextRange(text, start, text.length << 2);
    }
    
    /**
     * Copies the packed glyphs from position start up to end. One trailing all-zero int is dropped;
     * for example, a range of 5 glyphs whose last is empty can return one int.
     */
    public static int[] sliceTextRange(final int[] text, final int start, final int end) {
        // Allocates ceil((end - start) / 4) ints, e.g. start 2 and end 7 give (5 - 1) / 4 + 1 = 2;
        // if end equals start, -1 / 4 truncates to 0, so one int is made and then trimmed to an
        // empty array.
        final int[] slice = new int[(end - start - 1) / 4 + 1];
        int count = 0;
        int position = start;
        while (position < end) {
            // count starts the copy at byte 0 of the slice, so the glyphs are realigned wherever
            // start falls inside an int.
            slice[count / 4] |= (text[position / 4] >> position % 4 * 8 & 0xFF) << count % 4 * 8;
            ++position;
            ++count;
        }
        if (slice[slice.length - 1] == 0) {
            final int[] trimmed = new int[slice.length - 1];
            for (int i = 0; i < trimmed.length; ++i) {
                trimmed[i] = slice[i];
            }
            return trimmed;
        }
        return slice;
    }
}
