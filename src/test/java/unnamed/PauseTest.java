/*
 * Pauses a running level and checks that its time left stays put over 600 ms. It then resumes and
 * checks that the clock goes on from the paused value, and that the last presses leave the level
 * for the high score screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

    @Test
    public void resumeGoesOnWhereItStoppedAndExitShowsTheHighScores() throws Exception {
        Host.enterGame();
        MatchGameScreen level = Host.run(Host.newGame());
        Host.press(-6);
        assertTrue(MatchGameScreen.isPaused(level));
        int time = MatchGameScreen.getTimeLeft(level);
        Thread.sleep(600);
        assertEquals(time, MatchGameScreen.getTimeLeft(level));

        Host.press(-2, -2, -5);
        assertFalse(MatchGameScreen.isPaused(level));
        Host.until(() -> MatchGameScreen.getTimeLeft(level) < time);
        // The clock must have dropped, but by less than 1000 from the paused value, so the pause
        // cost no time.
        assertTrue(MatchGameScreen.getTimeLeft(level) > time - 1000);

        Host.press(-7, -2, -5);
        Host.await(HighScoreScreen.class);
    }
}
