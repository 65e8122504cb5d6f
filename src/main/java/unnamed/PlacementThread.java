/*
 * Thread that waits 100 ms, then calls the match screen's explodeNeighborsAt for each two-int
 * position in the given vector, in vector order.
 */
package unnamed;

import java.util.Vector;

public final class PlacementThread extends Thread {
    private final Vector placements;
    private final MatchGameScreen state;

    public PlacementThread(final MatchGameScreen state, final Vector placements) {
        this.state = state;
        this.placements = placements;
    }

    public final void run() {
        try {
            Thread.sleep(100L);
        } catch (Throwable ignored) {
        }
        for (int i = 0; i < this.placements.size(); ++i) {
            final int[] position;
            MatchGameScreen.explodeNeighborsAt(this.state, (position = (int[]) this.placements.elementAt(i))[0], position[1]);
        }
    }
}
