/*
 * Moves and draws an enemy rocket that climbs from its start height, with its position worked out
 * from the time since its first draw. Each call to draw() both updates posY and renders the
 * rocket. stop() freezes posY while the clock keeps running, and resume(duration) pushes the start
 * time forward by that many ms so the climb continues from where it halted. The image holds two
 * frames side by side, swapped every 200 ms.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EnemyRocket {
  private static final Image rocketImage = BaseCanvas.loadImage("rocket_enemy.png");
  private int startY;
  public int posX;
  public int posY;
  private long startTime;
  private int speed;
  private boolean halted;

  public static int getFrameHeight() {
    return rocketImage.getHeight();
  }

  public static int getHalfWidth() {
    return rocketImage.getWidth() / 2;
  }

  public EnemyRocket(int x, int y, int speed) {
    this.posX = x;
    this.posY = y;
    this.startY = y;
    this.speed = speed;
  }

  public final void draw(Graphics g) {
    long now = System.currentTimeMillis();
    if (this.startTime == 0L) {
      this.startTime = now;
    }

    int elapsed = (int) (now - this.startTime);
    if (!this.halted) {
      // speed is ms per pixel and must be non-zero; for example speed 5 and 1000 ms elapsed put
      // the rocket 200 px above startY.
      this.posY = this.startY - elapsed / this.speed;
    }

    int frame = elapsed % 400 >= 200 ? 1 : 0;
    // Clipping to half the image width shows one frame; frame 1 shifts the image left by that half
    // so the second frame falls inside the clip.
    g.setClip(this.posX, this.posY, rocketImage.getWidth() / 2, rocketImage.getHeight());
    g.drawImage(rocketImage, this.posX - frame * (rocketImage.getWidth() / 2), this.posY, Graphics.TOP | Graphics.LEFT);
  }

  public final void stop() {
    this.halted = true;
  }

  public final void resume(int duration) {
    this.startTime += duration;
    this.halted = false;
  }
}
