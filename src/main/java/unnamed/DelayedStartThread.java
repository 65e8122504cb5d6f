/*
 * Thread that, after half a second, stops the match screen's running flag and clears its intro
 * start time; if lives remain, it takes one, saves the level state and resets the board. An
 * interrupted sleep is ignored and these steps still run.
 */
package unnamed;

public final class DelayedStartThread extends Thread {
    private final MatchGameScreen state;

    public DelayedStartThread(MatchGameScreen state) {
        this.state = state;
    }

    public final void run() {
        try {
            Thread.sleep(500L);
        } catch (Throwable ignored) {
        }
        MatchGameScreen.stopRunning(this.state, false);
        MatchGameScreen.resetIntroStart(this.state, 0L);
        if (MatchGameScreen.getLives(this.state) > 0) {
            Thread.yield();
            MatchGameScreen.decrementLives(this.state);
            MatchGameScreen.saveLevelState(this.state);
            MatchGameScreen.resetBoardStatic(this.state);
        }
    }
}
