/*
 * Draws the player's figure from a five-cell strip, or the shared explosion once it is exploding.
 * Cells 0 and 1 run left, cell 2 stands, and cells 3 and 4 run right. runLeft, runRight and stand
 * pick the pose, and drawAt animates the running poses. Per-character speeds come from a static
 * table chosen by characterIndex.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerCharacter extends Entity {
  private final Image characterImage;
  private int characterIndex;
  private int frame = 2;
  public Entity linkedSprite;
  /**
   * Per character index: the flight speed in ms per row, then the steering speed in ms per pixel.
   * Only indices 0..2 exist.
   */
  private static final int[][] speeds = {
      { 150, 5 },
      { 50, 12 },
      { 100, 10 }
  };

  /**
   * characterIndex 0 loads character_1.png.
   */
  public PlayerCharacter(int characterIndex) {
    this.characterIndex = characterIndex;
    this.characterImage = BaseCanvas
        .loadImage("character_" + (characterIndex + 1) + ".png");
  }

  public final int getFrameWidth() {
    return this.characterImage.getWidth() / 5;
  }

  public final int getFrameHeight() {
    return this.characterImage.getHeight();
  }

  public final void drawAt(Graphics g, int x, int y) {
    if (!this.exploding) {
      if (this.frame != 2) {
        // alt flips every 100 ms. A left pose stays on cell 0 or 1 and a right pose on cell 4 or
        // 3; for example frame 3 with alt 0 gives 4.
        int alt = System.currentTimeMillis() % 200L < 100L ? 0 : 1;
        this.frame = this.frame < 2 ? alt : 4 - alt;
      }

      g.setClip(x, y, this.getFrameWidth(), this.characterImage.getHeight());
      g.drawImage(this.characterImage, x - this.frame * this.getFrameWidth(), y, Graphics.TOP | Graphics.LEFT);
    } else {
      this.drawExplosion(g, x, y);
    }
  }

  public final void runRight() {
    this.frame = 4;
  }

  public final void runLeft() {
    this.frame = 0;
  }

  public final void stand() {
    this.frame = 2;
  }

  public final int getFlightSpeed() {
    return speeds[this.characterIndex][0];
  }

  public final int getMsPerStep() {
    return speeds[this.characterIndex][1];
  }

  public final void reset() {
    // Clearing the explosion flag makes drawAt draw the figure again instead of the explosion.
    this.exploding = false;
    this.startTime = 0L;
  }
}
