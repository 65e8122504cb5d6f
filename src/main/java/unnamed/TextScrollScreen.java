/*
 * Shows a title and a block of text packed into int arrays, word-wrapped once in the constructor
 * to the bar width, in a clipped area that scrolls vertically and has a scroll bar. The
 * constructor works out the wrapped lines, the line height, the view limits and the largest scroll
 * offset. onKey moves scrollOffset by a step that depends on hold time, and paint draws only the
 * lines that reach into the view. FIRE or key code -6 returns to the main menu at the stored menu
 * index.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextScrollScreen extends BaseScreen {
  private final int title[];
  
  /** Virtual y coordinate of first visible line. */
  private int scrollOffset;
  
  private final int lines[][];
  private final int lineHeight;
  private final int maxScroll;
  private final int viewTop;
  private final int viewBottom;

  private ScrollBar scrollBar;
  
  private int menuIndex;
  
  public TextScrollScreen(GameCanvas gameCanvas, int menuIndex, int title[], int textChars[]) {
    super(gameCanvas);
    this.menuIndex = menuIndex;
    this.title = title;
    {
      // wrap lines
      
      BitmapFont textFont = Fonts.smallFont;
      int maxWidth = canvas.getWidth() - barMargin * 3;
      // Space and tab are the word separators; the backslash marks a forced line break.
      int separators[] = Fonts.textEncoder.encode(" \t"),  backSlash = Fonts.textEncoder.encode("\\")[0];
      
      Vector wrapped = new Vector(5);
      int lineStart = 0;
      int lastSeparator = 0;
      
      // Each int packs four characters, lowest byte first, and offset counts characters: offset 5
      // is byte 1 of textChars[1]. Zero bytes are padding and are skipped.
      for (int offset = 0; offset < textChars.length << 2; ++offset) {
        int c;
      
        {
          int i = offset / 4;
          int j = offset % 4;
          
          c = (textChars[i] >> j * 8) & 0xff;
          if (c == 0)
            continue;
        }
        
        boolean isSeparator = false;
        int nextSeparatorPos;
        
        for (int k = 0; k < separators.length; ++k)
          if (c == separators[k]) {
            isSeparator = true;
            break;
          }
          
        // Wrapping is decided only at a separator or a backslash. If the text from lineStart to
        // here is too wide, it breaks at the last separator, or here if none has occurred since
        // lineStart. The break character is dropped because the new line starts one past it.
        if ((isSeparator || c == backSlash) && textFont.textWidth(BitmapFont.sliceTextRange(textChars, lineStart, offset)) > maxWidth) {
          int breakAt = lastSeparator;
          if (lastSeparator == lineStart) breakAt = offset;
          wrapped.addElement(BitmapFont.sliceTextRange(textChars, lineStart, breakAt));
          lineStart = breakAt + 1;
          // Scanning resumes from the new line start, so the carried-over characters are measured
          // again against the new line.
          offset = lineStart;
          
          nextSeparatorPos = offset;
        } else if (c == backSlash) {
          // A backslash ends the line without being drawn, and the next line starts right after
          // it.
          wrapped.addElement(BitmapFont.sliceTextRange(textChars, lineStart, offset));
          lineStart = offset + 1;
          
          nextSeparatorPos = offset + 1;
        } else if (isSeparator)
          nextSeparatorPos = offset;
        else
          continue;
        
        lastSeparator = nextSeparatorPos;
      }
      
      // The tail can still be too wide because no separator followed its last word; it is split
      // once at the last separator.
      if (textFont.textWidth(BitmapFont.sliceText(textChars, lineStart)) > maxWidth
          && lastSeparator > 0 && lastSeparator > lineStart) {
        // wrap last line
        wrapped.addElement(BitmapFont.sliceTextRange(textChars, lineStart, lastSeparator));
        lineStart = lastSeparator + 1;
      }

      // The rest of the text always becomes the final line, even when it is empty.
      wrapped.addElement(BitmapFont.sliceText(textChars, lineStart));
                  
      this.lines = new int[wrapped.size()][];
      for (int i = 0; i < wrapped.size(); ++i)
        this.lines[i] = (int[]) wrapped.elementAt(i);
    }    
    
    // Line spacing is 1.25 times the font height; for example, a 12 px font gives 15 px lines.
    this.lineHeight = Fonts.smallFont.getLineHeight() * 5 / 4;
    // The view begins two menu-font lines below barMargin to leave room for the title, and ends
    // above the back label.
    this.viewTop = barMargin + Fonts.menuFont.getLineHeight() * 2;
    this.viewBottom = canvas.getHeight() - Math.max(barMargin, Fonts.smallFont.getLineHeight() + 4);
    int viewHeight = viewBottom - viewTop;
    int requiredHeight = lineHeight * lines.length;
    // maxScroll is 0 when every line fits; for example, 10 lines of 15 px in a 100 px view give
    // 50.
    this.maxScroll = Math.max(0, requiredHeight - viewHeight);
    // The thumb length scales the view height by the visible fraction: 100 * 100 / 150 gives 66.
    this.scrollBar = new ScrollBar(this, Math.max(3, barMargin / 2), viewHeight, viewHeight * viewHeight / requiredHeight);
  }
  
  public void paint(Graphics g) {
    g.drawImage(Screen.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(barImage, canvas.getWidth() / 2, canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);

    scrollBar.paint(g, canvas.getWidth() - 3 * barMargin / 2, viewTop);    
    Fonts.smallFont.drawTextAligned(g, Fonts.backLabel, 1, canvas.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
    Fonts.menuFont.drawTextAligned(g, title, canvas.getWidth() / 2, barMargin, Graphics.TOP | Graphics.HCENTER);
    
    int y = viewTop - scrollOffset;
    g.setClip(0, viewTop, canvas.getWidth(), viewBottom - viewTop);
    // Lines that end above viewTop are skipped, the loop stops once y is more than a line below
    // viewBottom, and the clip trims the lines that are cut off.
    for (int i = 0; y < viewBottom + lineHeight && i < lines.length; ++i, y += lineHeight)
      if (y + lineHeight >= viewTop)
        Fonts.smallFont.drawText(g, lines[i], barMargin, y);
  }
  
  public void onKey(int code, boolean longPress) {
    int action = canvas.toGameAction(code);
    switch (action) {
    case Canvas.UP:
    case Canvas.DOWN:
      if (maxScroll <= 0)
        return;
      int elapsedTime = canvas.getHoldTime();
      // The step is 3 px for holds up to 800 ms, then grows by 1 per 100 ms up to 12; a 1200 ms
      // hold gives 7.
      int step = elapsedTime > 800 ? Math.min(12, 3 + (elapsedTime - 800) / 100) : 3;
      scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset + step * (action == Canvas.DOWN ? 1 : -1)));
      // maxScroll is positive here because of the early return, so the division is defined.
      scrollBar.percent = 100 * scrollOffset / maxScroll;
      break;

    default:
      // FIRE or the soft key with code -6 leaves the screen
      if ((action == Canvas.FIRE || code == -6) && !longPress) {
        canvas.setBusy(true);
        canvas.setScreen(new MainMenu(canvas, menuIndex));
        canvas.setBusy(false);
      }
    }
  }
}
