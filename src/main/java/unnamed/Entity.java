package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import evtario.AbstractMyMidlet;

/**
 * Base class for board objects; explosions share one set of strip images, with explosionLayers
 * frames per strip.
 */
public abstract class Entity {
  // Shared explosion animation frames
  private static Image[] sharedExplosionFrames = {
      BaseCanvas.loadImage("explosin_1.png"),
      BaseCanvas.loadImage("explosin_2.png"),
      BaseCanvas.loadImage("explosin_2_a.png"),
      BaseCanvas.loadImage("explosin_3.png"),
      BaseCanvas.loadImage("explosin_3_a.png"),
      BaseCanvas.loadImage("explosin_4.png"),
      BaseCanvas.loadImage("explosin_4_a.png"),
      BaseCanvas.loadImage("explosin_5.png"),
      BaseCanvas.loadImage("explosin_5_a.png")
  };

  // Explosion state
  public boolean exploding = false;
  private int explosionState;
  private int explosionLayers;
  public long startTime;

  /**
   * Creates a random entity, either an enemy or an item.
   */
  public static Entity createEntity(int kinds, int maxVariants) {
    // Seven times in eight an enemy is created
    int rnd = Math.abs(AbstractMyMidlet.random.nextInt());
    boolean isEnemy = (rnd % 8) > 0;
    if (isEnemy) {
      rnd = Math.abs(AbstractMyMidlet.random.nextInt());
      int type = rnd % kinds;
      // Only type 0 may use all maxVariants; other types are capped at 6 because their strips hold
      // only 6 images.
      int variantCount = type != 0 ? Math.min(6, maxVariants) : maxVariants;
      return new EnemySprite(type, Math.abs(AbstractMyMidlet.random.nextInt()) % variantCount);
    } else {
      int itemType = ItemSprite.randomType();
      return new ItemSprite(itemType);
    }
  }

  /**
   * Returns the width of this entity's sprite frame.
   */
  public abstract int getFrameWidth();

  /**
   * Returns the height of this entity's sprite frame.
   */
  public abstract int getFrameHeight();

  public abstract void drawAt(Graphics g, int x, int y);

  // Optional per-entity callbacks used by a few entity types.
  public void startAnimation() {
    // default no-op
  }

  public void resetPose() {
    // default no-op
  }

  public void clearPose() {
    // default no-op
  }

  /**
   * Draws the explosion animation at the specified position.
   */
  public final void drawExplosion(Graphics g, int x, int y) {
    // The 600 ms animation is divided evenly among the frames, e.g. 4 frames give 150 ms each.
    int frameNum = (int) (System.currentTimeMillis() - this.startTime) / (600 / this.explosionLayers);
    // The explosion frame is centred on the entity's own frame.
    int adjustedX = x - (sharedExplosionFrames[this.explosionState].getWidth() / this.explosionLayers
        - this.getFrameWidth()) / 2;
    int adjustedY = y - (sharedExplosionFrames[this.explosionState].getHeight() - this.getFrameHeight()) / 2;
    g.setClip(adjustedX, adjustedY, sharedExplosionFrames[this.explosionState].getWidth() / this.explosionLayers,
        sharedExplosionFrames[this.explosionState].getHeight());
    g.drawImage(sharedExplosionFrames[this.explosionState],
        adjustedX - frameNum * (sharedExplosionFrames[this.explosionState].getWidth() / this.explosionLayers), adjustedY,
        Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Triggers the explosion animation with the specified state.
   */
  public void startExplosion(int state) {
    // A second call while exploding is ignored, so the first type and start time are kept.
    if (!this.exploding) {
      this.explosionState = state;
      if (this.explosionState == 0) {
        this.explosionLayers = 4;
      } else {
        // States 1..2 use 7 frames, 5..6 use 4 and the rest 3; state 0 uses 4.
        this.explosionLayers = this.explosionState < 3 ? 7 : (this.explosionState >= 5 && this.explosionState < 7 ? 4 : 3);
      }

      this.exploding = true;
      this.startTime = System.currentTimeMillis();
    }
  }

  /**
   * Checks if the explosion animation has completed.
   */
  public final boolean isExplosionDone() {
    // Stays false until 600 ms have passed, matching the length of drawExplosion's animation.
    if (this.exploding && System.currentTimeMillis() > this.startTime + 600L) {
      return true;
    } else {
      return false;
    }
  }
}
