/*
 * Supplies the concrete canvas and first screen that the base midlet's startApp wires together:
 * the canvas is an AppScreen and the first screen is a slideshow of cover.png.
 */
package cs;

import evtario.AbstractMyMidlet;

import unnamed.AppScreen;
import unnamed.GameCanvas;
import unnamed.Screen;
import unnamed.SlideshowScreen;

public class SpacyMidlet extends AbstractMyMidlet {

    public final Screen createStartScreen(GameCanvas gameCanvas) {
        SlideshowScreen slideshowScreen;
        (slideshowScreen = new SlideshowScreen((AppScreen) gameCanvas)).imageNames.addElement("cover.png");
        // The duration is added right after its image, so each vector holds one entry.
        slideshowScreen.durations.addElement(new Integer(1000));
        return slideshowScreen;
    }

    public final GameCanvas createCanvas() {
        return new AppScreen(this);
    }
}
