/*
 * Final game canvas that only passes the midlet on to the GameCanvas constructor.
 */
package unnamed;

import evtario.AbstractMyMidlet;

public final class AppScreen extends GameCanvas {

  public AppScreen(AbstractMyMidlet mainApp) {
    super(mainApp);
  }
  

}
