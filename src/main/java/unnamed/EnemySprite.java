/*
 * Draws an enemy whose images are loaded once per kind into a static table, or draws the shared
 * explosion once it is exploding. Kind 0 has 12 variant images and kinds 1 to 4 have 6, named with
 * a two-digit index such as enemy105.png for kind 1, variant 5. Each image is a strip of three
 * cells. startAnimation() plays a short 400 ms cell sequence. resetPose() and clearPose() stop it
 * on cell 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EnemySprite extends Entity {
  private int kind;
  public final int variant;
  private long animStart;
  private int frame;
  private static Image[][] frames = new Image[5][];

  private static void loadFrames(int kind) {
    // variant must stay below this count for its kind, or drawAt indexes past the array.
    frames[kind] = new Image[kind == 0 ? 12 : 6];

    for (int i = 0; i < frames[kind].length; i++) {
      String num = i < 10 ? "0" : "";
      frames[kind][i] = BaseCanvas.loadImage("enemy" + kind + num + i + ".png");
    }
  }

  public static int getCellWidth() {
    // Every sprite takes its cell size from the first image of kind 0.
    return frames[0][0].getWidth() / 3;
  }

  public static int getCellHeight() {
    return frames[0][0].getHeight();
  }

  static {
    loadFrames(0);
    loadFrames(1);
    loadFrames(2);
    loadFrames(3);
    loadFrames(4);
  }

  public EnemySprite(int kind, int variant) {
    this.kind = kind;
    this.variant = variant;
  }

  public final void drawAt(Graphics g, int x, int y) {
    long now = System.currentTimeMillis();

    if (!this.exploding) {
      if (this.animStart != 0L) {
        // Once 400 ms have passed, the sprite goes back to cell 0 and the animation ends.
        if (now > this.animStart + 400L) {
          this.frame = 0;
          this.animStart = 0L;
        } else {
          // Each 100 ms step maps 0→0, 1→1, 2→0, 3→2; for example 250 ms gives step 2, cell 0, and
          // 350 ms gives step 3, cell 2.
          this.frame = (int) ((now - this.animStart) % 400L / 100L);
          if (this.frame == 2) {
            this.frame = 0;
          } else if (this.frame == 3) {
            this.frame = 2;
          }
        }
      }

      g.setClip(x, y, getCellWidth(), getCellHeight());
      g.drawImage(frames[kind][variant], x - this.frame * getCellWidth(), y, Graphics.TOP | Graphics.LEFT);
    } else {
      drawExplosion(g, x, y);
    }
  }

  public final void resetPose() {
    this.animStart = 0L;
    this.frame = 2;
  }

  public final void clearPose() {
    this.animStart = 0L;
    this.frame = 2;
  }

  public final void startAnimation() {
    this.animStart = System.currentTimeMillis();
  }

  public final void startExplosion(int explosionType) {
    super.startExplosion(explosionType);
    this.animStart = 0L;
  }

  public final int getFrameWidth() {
    return getCellWidth();
  }

  public final int getFrameHeight() {
    return getCellHeight();
  }
}
