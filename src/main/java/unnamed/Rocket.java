/*
 * Moves and draws the player's rocket through timed phases, with its position taken from the ms
 * elapsed since the current phase began. Before launch() it falls from startY with smoke above it.
 * After launch() it flies left from startX, after turnRight() it flies right, and after
 * leaveScreen() nothing is drawn. Each phase change resets the clock and startX to the current
 * posX, so motion carries on from the current spot. pause() freezes elapsed, and resume(duration)
 * shifts the clock by the paused ms.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Rocket {
  private static final Image rocketImage = BaseCanvas.loadImage("rocket.png");
  private static final Image smokeDownImage = BaseCanvas.loadImage("smoke_down.png");
  private static final Image smokeLeftImage = BaseCanvas.loadImage("smoke_left.png");
  private static final Image smokeRightImage = BaseCanvas.loadImage("smoke_right.png");
  public boolean launched = false;
  public boolean flyingRight = false;
  public boolean offScreen = false;
  public int posX;
  public int posY;
  public int hitCount = 0;
  private int startY;
  private boolean paused;
  private int elapsed;
  private long startTime;
  public int startX;

  public static int getFrameWidth() {
    return rocketImage.getWidth() / 5;
  }

  public Rocket(int x, int y) {
    this.posX = x;
    this.posY = y;
    this.startY = y;
  }

  public final void draw(Graphics g) {
    long now = System.currentTimeMillis();
    // The clock starts at the first draw, not at construction.
    if (this.startTime == 0L) {
      this.startTime = now;
    }

    // While paused, elapsed keeps its last value, so the position does not change.
    if (!this.paused) {
      this.elapsed = (int) (now - this.startTime);
    }

    // posX and posY are the rocket's centre, converted here to the top-left corner of one cell.
    int drawX = this.posX - getFrameWidth() / 2;
    int drawY = this.posY - rocketImage.getHeight() / 2;
    int direction;
    if (!this.launched) {
      // Falls 1 px per 6 ms, so 600 ms puts it 100 px below startY. drawX and drawY were computed
      // before this update, so the image lags by one call.
      this.posY = this.startY + this.elapsed / 6;
      g.setClip(drawX, drawY, getFrameWidth(), rocketImage.getHeight());
      g.drawImage(rocketImage, drawX, drawY, Graphics.TOP | Graphics.LEFT);
      int smokeX = this.posX - smokeDownImage.getWidth() / 2;
      int smokeY = this.posY - rocketImage.getHeight() / 2 - smokeDownImage.getHeight();
      g.setClip(smokeX, smokeY, smokeDownImage.getWidth(), smokeDownImage.getHeight());
      g.drawImage(smokeDownImage, smokeX, smokeY, Graphics.TOP | Graphics.LEFT);
    } else {
      direction = -1;
      // It flies left until it turns right, and once it is off the screen nothing is drawn.
      if (!this.flyingRight) {
        // For example 300 ms of flight puts it 50 px left of startX.
        this.posX = this.startX - this.elapsed / 6;
        // The first 100 ms of each direction use cell 1 or 2 before switching to cell 3 or 4;
        // smoke appears only after that.
        direction = this.elapsed < 100 ? 1 : 3;
      } else if (!this.offScreen) {
        this.posX = this.startX + this.elapsed / 6;
        direction = this.elapsed < 100 ? 2 : 4;
      }

      // Only after leaveScreen are both branches skipped; the rocket then stays hidden and posX
      // stops changing.
      if (direction == -1) {
        return;
      }

      g.setClip(drawX, drawY, getFrameWidth(), rocketImage.getHeight());
      g.drawImage(rocketImage, drawX - direction * getFrameWidth(), drawY, Graphics.TOP | Graphics.LEFT);
      if (this.elapsed < 100) {
        return;
      }

      // Smoke trails behind: flying left it starts at the right edge of the cell, and flying right
      // it ends at the left edge.
      int smokeY = this.posY - smokeLeftImage.getHeight() / 2;
      Image smokeImg = !this.flyingRight ? smokeLeftImage : smokeRightImage;
      int smokeX = this.posX + (!this.flyingRight ? getFrameWidth() / 2
          : -(getFrameWidth() / 2 + smokeImg.getWidth()));
      g.setClip(smokeX, smokeY, smokeImg.getWidth(), smokeImg.getHeight());
      g.drawImage(smokeImg, smokeX, smokeY, Graphics.TOP | Graphics.LEFT);
    }

  }

  public final void launch() {
    this.launched = true;
    this.elapsed = 0;
    this.startTime = System.currentTimeMillis();
    this.startX = this.posX;
  }

  public final void turnRight() {
    this.flyingRight = true;
    this.elapsed = 0;
    this.startTime = System.currentTimeMillis();
    this.startX = this.posX;
  }

  public final void leaveScreen() {
    this.offScreen = true;
    this.elapsed = 0;
    this.startTime = System.currentTimeMillis();
    this.startX = this.posX;
  }

  /**
   * hitCount changes only here.
   */
  public final void addHit() {
    ++this.hitCount;
  }

  public final void pause() {
    this.paused = true;
  }

  public final void resume(int duration) {
    // duration must be the paused time in ms so the flight resumes without a jump.
    this.startTime += duration;
    this.paused = false;
  }
}
