/*
 * Shows the stored high-score names as a numbered list over the shared background and bar. The
 * constructor reads every entry from HistoryStore once and pre-encodes each name and its rank
 * label, so paint only lays out encoded text. FIRE or key code -6 returns to the main menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends BaseScreen {
  private final int[] titleRow;
  private final int[] widthSample;
  private final int[] rankPrefix;
  private final int rowSpacing;
  private final int[][] nameRows;
  private final int[][] rankRows;

  public HighScoreScreen(GameCanvas canvas) {
    super(canvas);
    // Rows sit 1.25 lines apart; for example a line height of 8 gives 10 px.
    this.rowSpacing = 5 * Fonts.smallFont.getLineHeight() / 4;
    this.titleRow = FontRenderer.getInstance().encode("HIGH SCORE");
    this.widthSample = Fonts.textEncoder.encode("10. XXXXXXXXXX");
    this.rankPrefix = Fonts.textEncoder.encode("10. ");
    HistoryStore store;
    // The list is a snapshot, so entries added later show only when a new screen is built.
    String[] names = new String[(store = HistoryStore.getInstance()).getItemCount()];

    for (int i = 0; i < names.length; ++i) {
      names[i] = store.getItem(i);
    }

    this.nameRows = new int[names.length][];
    this.rankRows = new int[names.length][];

    for (int i = 0; i < this.nameRows.length; ++i) {
      this.nameRows[i] = Fonts.textEncoder.encode(names[i]);
      this.rankRows[i] = Fonts.textEncoder.encode((i + 1) + ". ");
    }

  }

  public final void paint(Graphics g) {
    g.drawImage(Screen.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(barImage, this.canvas.getWidth() / 2,
        this.canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
    Fonts.smallFont.drawTextAligned(g, Fonts.backLabel, 1, this.canvas.getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
    Fonts.menuFont.drawTextAligned(g, this.titleRow, this.canvas.getWidth() / 2, this.barMargin, Graphics.TOP | Graphics.HCENTER);
    // The widest expected row, "10. " plus ten characters, is centred, and its left edge anchors
    // the whole table.
    int left = (this.canvas.getWidth() - Fonts.smallFont
        .textWidth(this.widthSample)) / 2;
    // The shared column sits just after the widest rank prefix, so ranks of any width line up on
    // their dots.
    int x = left + Fonts.smallFont.textWidth(this.rankPrefix);
    // The first row starts two title-font lines below the top margin, leaving a blank line under
    // the title.
    int y = this.barMargin + 2 * Fonts.menuFont.getLineHeight();

    for (int i = 0; i < this.nameRows.length; ++i) {
      // Rank is right-aligned and the name left-aligned at the same x
      Fonts.smallFont.drawTextAligned(g, this.rankRows[i], x, y, Graphics.TOP | Graphics.RIGHT);
      Fonts.smallFont.drawTextAligned(g, this.nameRows[i], x, y, Graphics.TOP | Graphics.LEFT);
      y += this.rowSpacing;
    }

  }

  public final void onKey(int keyCode, boolean longPress) {
    if (this.canvas.toGameAction(keyCode) == Canvas.FIRE
        || keyCode == -6) {
      // setBusy brackets the screen switch, the same way MainMenu brackets its own screen changes.
      this.canvas.setBusy(true);
      // Index 3 reselects the HIGHSCORE entry in MainMenu's label order.
      this.canvas.setScreen(new MainMenu(this.canvas, 3));
      this.canvas.setBusy(false);
    }

  }
}
