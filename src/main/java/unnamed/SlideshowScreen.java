/*
 * Shows a timed sequence of full-screen images, driven by repaints. Each paint compares the time
 * since the first paint with the running total of durations up to the current image and moves to
 * the next image once that total is passed. After the last image it switches to the main menu.
 * Callers fill imageNames and durations, with matching millisecond Integer values, before the
 * first paint; keys are ignored.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SlideshowScreen extends Screen {
  private Image image = null;
  private long startTime = 0;
  private int index = -1;
  
  public Vector imageNames = new Vector();
  public Vector durations = new Vector();
  
  public SlideshowScreen(AppScreen appScreen) {
    super(appScreen);
  }

  public void paint(Graphics g) {
    if (startTime == 0) {
      this.startTime = System.currentTimeMillis();
    }

    if (index < imageNames.size()) {
      boolean isNew = false;

      if (image == null) {
        index = 0;
        isNew = true;
      }

      // Example: durations of 2000 and 3000 show image 0 until 2000 ms and image 1 until 5000 ms,
      // then the main menu.
      int totalDuration = 0;
      for (int i = 0; i <= index; ++i) {
        totalDuration += ((Integer) durations.elementAt(i)).intValue();
      }

      if (System.currentTimeMillis() - startTime > totalDuration) {
        ++index;

        if (index < imageNames.size())
          isNew = true;
        else {
          // index now equals the number of images, so later paints skip this block and, with image
          // cleared, draw nothing.
          image = null;
          canvas.setBusy(true);
          canvas.setScreen(new MainMenu(canvas));
          canvas.setBusy(false);
        }
      }

      if (isNew) {
        image = BaseCanvas.loadImage(this.imageNames.elementAt(index).toString());
        // Collecting right after the load gives the replaced image a chance to be freed.
        System.gc();
      }
    }

    if (image != null)
      g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
  }

  public void onKey(int keyCode, boolean longPress) {
  }
}
