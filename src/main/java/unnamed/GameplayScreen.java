/*
 * Draws a player-choice screen and maps key presses to a change of player or a switch of screen.
 * paint positions everything from barMargin and charH. onKey cycles selectedPlayer through 0 to 2.
 * On fire or code -7, onKey drops every image before building the match screen, after which paint
 * returns at its first check.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameplayScreen extends BaseScreen {

    /**
     * Cells per row of the bottom grid, indexed by player; for player 0 the grid is a row of 4
     * above a row of 2.
     */
    private final int[][] layoutRows =
            { {4, 2}, {2, 4}, {3, 3} };
    private Image          titleImage;
    private Image          fontImage;
    private Image          fontTileImage;
    private Image[]        playerImages;
    private int            selectedPlayer;

    public GameplayScreen(GameCanvas c) {
        super(c);
        this.titleImage    = BaseCanvas.loadImage("choose_player.png");
        this.fontImage     = BaseCanvas.loadImage("choose_player_font.png");
        this.fontTileImage = BaseCanvas.loadImage("choose_player_font2.png");
        this.playerImages  = new Image[3];
        for (int i = 0; i < 3; i++) {
            playerImages[i] = BaseCanvas.loadImage(
                    "player" + (i + 1) + "_menu.png");
        }
    }

    public final void paint(Graphics g) {
        if (background == null || this.titleImage == null) {
            return;
        }
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.barImage, canvas.getWidth() / 2,
                           canvas.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(this.titleImage, canvas.getWidth() / 2, this.barMargin,
                           Graphics.TOP | Graphics.HCENTER);
        int charW = fontTileImage.getWidth();
        // fontTileImage holds three strips stacked vertically, each charH high; a strip is picked
        // by clipping to one cell and drawing the image 0, charH or 2 times charH higher.
        int charH = fontTileImage.getHeight() / 3;
        g.drawImage(this.fontImage, this.barMargin,
                                this.canvas.getHeight() - this.barMargin
                                                           - charH * 3,
                                Graphics.TOP | Graphics.LEFT);
        g.setClip(this.barMargin,
                      this.canvas.getHeight() - this.barMargin - charH,
                      charW, charH);
        g.drawImage(this.fontTileImage, this.barMargin,
                           this.canvas.getHeight() - this.barMargin - charH,
                           Graphics.TOP | Graphics.LEFT);
        g.setClip(this.canvas.getWidth() - charW - this.barMargin,
                      this.canvas.getHeight() - this.barMargin - charH,
                      charW, charH);
        // The left cell is drawn unshifted and shows the first strip, while this right cell is
        // shifted two strips up and shows the third.
        g.drawImage(this.fontTileImage, this.canvas.getWidth() - charW
                                             - this.barMargin,
                           this.canvas.getHeight() - this.barMargin - charH * 2,
                           Graphics.TOP | Graphics.LEFT);
        // The grid starts at the top of the font block, right of fontImage; each cell shows the
        // third strip and rows step down by charH.
        int dy = canvas.getHeight() - barMargin - charH * 3;
        for (int row = 0; row < layoutRows[selectedPlayer].length; row++) {
            int dx = barMargin + fontImage.getWidth();
            for (int col = 0; col < layoutRows[selectedPlayer][row];
                 col++) {
                g.setClip(dx, dy, fontTileImage.getWidth(), charH);
                g.drawImage(fontTileImage, dx, dy - charH * 2, Graphics.TOP | Graphics.LEFT);
                dx += charW;
            }
            dy += charH;
        }

        // Adding 3 keeps the sum non-negative before %: for player 0, prev is (0 - 1 + 3) % 3 = 2
        // and next is 1.
        int prev = (selectedPlayer - 1 + 3) % 3;
        int next = (selectedPlayer + 1 + 3) % 3;
        dy = barMargin + titleImage.getHeight();
        g.setClip(barMargin, dy,
                      playerImages[prev].getWidth() / 2,
                      playerImages[prev].getHeight());
        // The image spans barMargin - w/2 to barMargin + w/2 and the clip starts at barMargin, so
        // only its right half shows.
        g.drawImage(playerImages[prev],
                           barMargin - playerImages[prev].getWidth() / 2,
                           dy, Graphics.TOP | Graphics.LEFT);
        g.setClip(canvas.getWidth() - barMargin
                      - playerImages[next].getWidth() / 2,
                      dy, playerImages[next].getWidth() / 2,
                      playerImages[next].getHeight());
        // The image ends at width - barMargin and the clip covers its last w/2 pixels, so its
        // right half shows.
        g.drawImage(playerImages[next],
                           canvas.getWidth() - barMargin
                               - playerImages[next].getWidth(),
                           dy, Graphics.TOP | Graphics.LEFT);

        // dx centres a band half the image wide; the clip shows only the left half of the current
        // player.
        int dx = (canvas.getWidth() - playerImages[selectedPlayer].getWidth()
                                      / 2) / 2;
        g.setClip(dx, 0, playerImages[selectedPlayer].getWidth() / 2,
                      canvas.getHeight());
        dy = canvas.getHeight() - barMargin - charH * 3
                  - playerImages[selectedPlayer].getHeight();
        g.drawImage(playerImages[selectedPlayer], dx, dy, Graphics.TOP | Graphics.LEFT);
    }

    public final void onKey(int keyCode, boolean longPress) {
        int action = this.canvas.toGameAction(keyCode);
        screenLabel: {
            if (action == Canvas.LEFT || action == Canvas.RIGHT) {
                int direction = Canvas.LEFT == action ? -1 : 1;
                this.selectedPlayer = (this.selectedPlayer
                                          + direction + 3) % 3;
                return;
            } else {
                // Long presses and keys other than FIRE and code -7 land here; only code -6 goes
                // on to MainMenu, and toGameAction maps -6 to 0, so it never counts as FIRE.
                if (action != Canvas.FIRE && keyCode != -7 || longPress) {
                    if (keyCode != -6) {
                        return;
                    }
                    this.canvas.setBusy(true);
                    this.canvas.setScreen(
                            new MainMenu(this.canvas));
                } else {
                    this.canvas.setBusy(true);
                    // References are cleared before the new objects and the collection, so the
                    // images can be reclaimed before the match screen is built.
                    background = null;
                    this.titleImage = null;
                    this.fontImage = null;
                    this.fontTileImage = null;
                    this.playerImages = null;
                    MenuState menuState =
                            new MenuState();
                    System.gc();
                    menuState.choice =
                            new PlayerCharacter(selectedPlayer);
                    this.canvas.setScreen(
                            new MatchGameScreen(
                                    this.canvas, menuState));
                    break screenLabel;
                }
            }
        }
        // Both screen switches reach this line, the second via break; LEFT, RIGHT and ignored keys
        // return before it.
        this.canvas.setBusy(false);
    }
}
