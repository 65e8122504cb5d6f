/*
 * Plays one level from the countdown to the next level: a carried piece makes a match, then the
 * clock runs out and level 1 starts with the score carried over.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class LevelTest {

    @Test
    public void levelPlaysFromTheCountdownToTheNextLevel() throws Exception {
        Host.enterGame();
        MatchGameScreen level = Host.newGame();
        // The countdown is still on until Host.run waits it out.
        assertFalse(MatchGameScreen.isRunning(level));
        Host.run(level);
        Host.board(level, new Entity[] {new EnemySprite(0, 1), new EnemySprite(0, 1)},
            new Entity[] {new EnemySprite(0, 2), new EnemySprite(0, 1)}, new Entity[] {new EnemySprite(0, 3)});
        Vector[] columns = (Vector[]) Host.get(level, "columns");
        int score = (Integer) Host.get(level, "score");

        Host.move(level, -4);
        Host.fire(level);
        // Fire took the top 1 of column 1, leaving one piece there.
        assertEquals(1, columns[1].size());
        assertTrue(MatchGameScreen.getPlayer(level).linkedSprite instanceof EnemySprite);
        Host.move(level, -3);
        Host.fire(level);
        // Dropped on column 0's two 1s, it makes three of a kind: 3 × 50 = 150.
        assertEquals(score + 150, Host.get(level, "score"));
        Host.until(() -> columns[0].isEmpty());

        // With one unit left, the clock ends the level as a win.
        MatchGameScreen.setTimeLeft(level, 1);
        Host.until(() -> !MatchGameScreen.isRunning(level));
        assertTrue((Boolean) Host.get(level, "levelWon"));
        Host.press(-5);
        MatchGameScreen next = Host.await(MatchGameScreen.class);
        assertNotSame(level, next);
        assertEquals(1, MatchGameScreen.getLevel(next));
        assertEquals(score + 150, ((MenuState) Host.get(next, "levelState")).score);
    }
}
