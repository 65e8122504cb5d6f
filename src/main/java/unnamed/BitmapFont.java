package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text arrays pack four glyph indices per int, so a glyph index must be below 255.
 */
public abstract class BitmapFont
{
    public int spacing;
    
    public BitmapFont() {
        this.spacing = 1;
    }
    
    public abstract int getLineHeight();
    
    public abstract int getCharWidth(final int p0);
    
    public abstract void drawGlyph(final Graphics p0, final int p1, final int p2, final int p3);
    
    // each int packs four glyph indices, one per byte, stored as index + 1 (0 means no glyph)
    public final void drawText(final Graphics graphics, final int[] array, final int n, final int n2) {
        int n3 = n;
        int n4 = 0;
        for (int i = 0; i < array.length; ++i) {
            final int n5 = array[i];
            // The loop reads the four bytes of the current int, lowest byte first.
            while (n4 < i + 1 << 2) {
                final int n6 = (n5 >> n4 % 4 * 8 & 0xFF) - 1;
                if (n6 >= 0) {
                    this.drawGlyph(graphics, n3, n2, n6);
                    n3 += this.getCharWidth(n6) + this.spacing;
                }
                ++n4;
            }
        }
    }
    
    /**
     * The anchor bits match the Graphics constants: BOTTOM 0x20, VCENTER 0x2, RIGHT 0x8, HCENTER
     * 0x1.
     */
    public final void drawTextAligned(final Graphics graphics, final int[] array, int n, int n2, final int n3) {
        int n4 = n2;
        int n5 = n;
        if ((n3 & 0x20) > 0) {
            n4 = n2 - this.getLineHeight();
        }
        if ((n3 & 0x2) > 0) {
            n4 -= this.getLineHeight() / 2;
        }
        if ((n3 & 0x8) > 0) {
            n5 -= this.textWidth(array);
        }
        if ((n3 & 0x1) > 0) {
            n5 -= this.textWidth(array) / 2;
        }
        this.drawText(graphics, array, n5, n4);
    }
    
    public final int textWidth(final int[] array) {
        int n = 0;
        int n2 = 0;
        for (int i = 0; i < array.length; ++i) {
            final int n3 = array[i];
            while (n2 < i + 1 << 2) {
                final int n4 = (n3 >> n2 % 4 * 8 & 0xFF) - 1;
                if (n4 >= 0) {
                    n += this.getCharWidth(n4) + this.spacing;
                }
                ++n2;
            }
        }
        // Drops the spacing after the last glyph; an empty text gives -spacing.
        return n - this.spacing;
    }
    
    public static int[] sliceText(final int[] array, final int n) {
        return sliceTextRange(array, n, array.length << 2);
    }
    
    /**
     * Copies the packed glyphs from position n up to n2. One trailing all-zero int is dropped; for
     * example, a range of 5 glyphs whose last is empty can return one int.
     */
    public static int[] sliceTextRange(final int[] array, final int n, final int n2) {
        // The number of ints is rounded up: (9 - 0 - 1) / 4 + 1 = 3 for 9 glyphs.
        final int[] array2 = new int[(n2 - n - 1) / 4 + 1];
        int n3 = 0;
        int n4 = n;
        while (n4 < n2) {
            final int[] array3 = array2;
            final int n5 = n3 / 4;
            array3[n5] |= (array[n4 / 4] >> n4 % 4 * 8 & 0xFF) << n3 % 4 * 8;
            ++n4;
            ++n3;
        }
        if (array2[array2.length - 1] == 0) {
            final int[] array4 = new int[array2.length - 1];
            for (int i = 0; i < array4.length; ++i) {
                array4[i] = array2[i];
            }
            return array4;
        }
        return array2;
    }
}
