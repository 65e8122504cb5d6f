/*
 * Checks how FontRenderer packs text into ints and how BitmapFont measures, slices and places it.
 * The test font's drawGlyph draws nothing and only records the first glyph's position and the
 * number of calls.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

public class TextPackingTest {
    /**
     * Holds the first drawn glyph's x and y, then the count of glyphs drawn; the count must be 0
     * before a draw for the position to be recorded.
     */
    final int[] firstGlyph = new int[3];

    /** Glyph g is g + 1 wide and 10 high. */
    final BitmapFont font = new BitmapFont() {
        public int getLineHeight() {
            return 10;
        }

        public int getCharWidth(int glyph) {
            return glyph + 1;
        }

        public void drawGlyph(Graphics g, int x, int y, int glyph) {
            if (firstGlyph[2]++ == 0) {
                firstGlyph[0] = x;
                firstGlyph[1] = y;
            }
        }
    };

    @Test
    public void textsPackFourGlyphsPerIntLowestByteFirstAndUnknownCharactersAsNone() {
        // With alphabet "ABC", A, B and C are glyphs 1, 2 and 3, and ? is 0. "ABCAB?" packs
        // A,B,C,A into 0x01030201, lowest byte first, and B,? into 0x00000002.
        assertArrayEquals(new int[] {0x01030201, 0x00000002}, new FontRenderer("ABC", false).encode("ABCAB?"));
    }

    @Test
    public void packedTextsAreMeasuredSlicedAndAligned() {
        int[] text = new FontRenderer("ABC", false).encode("ABCAB");
        assertEquals(1 + 2 + 3 + 1 + 2 + 4, font.textWidth(text));
        // Characters 1 to 3, B C A, pack into 0x010302; from character 3 on, A B gives 0x0201.
        assertArrayEquals(new int[] {0x010302}, BitmapFont.sliceTextRange(text, 1, 4));
        assertArrayEquals(new int[] {0x0201}, BitmapFont.sliceText(text, 3));

        font.drawTextAligned(null, text, 100, 50, Graphics.HCENTER | Graphics.BOTTOM);
        // Width 13 and line height 10: HCENTER|BOTTOM puts the first glyph at x 100 - 6 = 94 and y
        // 50 - 10 = 40, and five glyphs are drawn.
        assertArrayEquals(new int[] {100 - 13 / 2, 40, 5}, firstGlyph);
        // The count is reset so the next draw records its own first glyph.
        firstGlyph[2] = 0;
        font.drawTextAligned(null, text, 100, 50, Graphics.RIGHT | Graphics.VCENTER);
        // RIGHT|VCENTER gives x 100 - 13 = 87 and y 50 - 5 = 45.
        assertArrayEquals(new int[] {87, 45, 5}, firstGlyph);
    }
}
