/*
 * Bitmap font drawn from one image of equal-height rows, where each row's offsets list the x
 * boundaries of its glyphs. A row with n offsets holds n-1 glyphs. Character codes count glyphs in
 * order across rows, and locate turns a code into a row and a position within it. drawGlyph
 * narrows the clip to one glyph cell, draws the whole image shifted into place, then restores the
 * caller's clip.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StripSprite extends BitmapFont {
  private Image image;
  private final int lineHeight;
  private int[][] charOffsets;

  public StripSprite(Image image, int[][] offsets) {
    this.image = image;
    // A copy of the offsets, so later changes to the caller's arrays do not affect the font.
    this.charOffsets = new int[offsets.length][];

    for (int row = 0; row < offsets.length; ++row) {
      this.charOffsets[row] = new int[offsets[row].length];

      for (int col = 0; col < offsets[row].length; ++col) {
        this.charOffsets[row][col] = offsets[row][col];
      }
    }

    // For example a 48 px image with 4 offset rows gives 12 px lines.
    this.lineHeight = image.getHeight() / offsets.length;
  }

  public final int getLineHeight() {
    return this.lineHeight;
  }

  public final int getCharWidth(int ch) {
    int[] pos = this.locate(ch);
    return charOffsets[pos[0]][pos[1] + 1] - charOffsets[pos[0]][pos[1]];
  }

  public final void drawGlyph(Graphics g, int x, int y, int ch) {
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipWidth = g.getClipWidth();
    int clipHeight = g.getClipHeight();
    int top = Math.max(y, clipY);
    int visibleHeight;
    // Skips drawing when the glyph's rows fall entirely outside the current clip.
    if ((visibleHeight = Math.min(y + this.lineHeight, clipY + clipHeight) - top) <= 0) {
      return;
    } else {
      int width = this.getCharWidth(ch);
      int[] pos = this.locate(ch);
      int offsetX = this.charOffsets[pos[0]][pos[1]];
      int offsetY = pos[0] * this.lineHeight;
      // clipRect only narrows the existing clip, so the saved clip is restored afterwards for
      // later drawing.
      g.clipRect(x, top, width, visibleHeight);
      g.drawImage(this.image, x - offsetX, y - offsetY, Graphics.TOP | Graphics.LEFT);
      g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
  }

  // Finds the row of the strip holding the glyph and its index within that row
  private int[] locate(int ch) {
    int index = ch;

    int row;
    // With rows of 5 and 4 offsets, holding 4 and 3 glyphs, code 5 passes row 0 (index becomes 1)
    // and lands at row 1, index 1. A code past the last glyph runs past the last row and throws.
    for (row = 0; this.charOffsets[row].length - 2 < index; ++row) {
      index -= this.charOffsets[row].length - 1;
    }

    return new int[] { row, index };
  }
}
