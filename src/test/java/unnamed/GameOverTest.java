/*
 * Plays levels until an enemy rocket ends the game, then follows what comes next: the score table
 * at once, or name entry when the score ranks. The tests run in name order on one booted game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameOverTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.enterGame();
    }

    /** Plays a level with a score and no lives left until an enemy rocket hits the player. */
    static MatchGameScreen gameOver(int score) throws Exception {
        MatchGameScreen level = Host.run(Host.newGame());
        Host.set(level, "score", score);
        int x = (Integer) Host.get(level, "cursorX");
        // The rocket starts at the player's cursor, so the hit comes soon.
        MatchGameScreen.getEnemyRockets(level).addElement(new EnemyRocket(x + 8, (Integer) Host.get(level, "topY"), 10));
        Host.until(() -> !MatchGameScreen.isRunning(level));
        assertFalse((Boolean) Host.get(level, "levelWon"));
        return level;
    }

    @Test
    public void test1NoNewHighScoreShowsTheTableAtOnce() throws Exception {
        // A score of 0 only ties the ten placeholder zeros, and ties rank after equal scores, so
        // it misses the table.
        gameOver(0);
        Host.press(-5);
        Host.await(HighScoreScreen.class);
        Host.press(-5);
        assertEquals(3, Host.await(MainMenu.class).selectedIndex);
        // Down three times from entry 3 wraps through 4 and 5 to 0, where the next test's new game
        // starts.
        Host.press(-2, -2, -2);
    }

    @Test
    public void test2NewHighScoreIsEnteredWithMultiTapAndStoredInItsRank() throws Exception {
        gameOver(500);
        Host.press(-5);
        NameEntryScreen entry = Host.await(NameEntryScreen.class);
        Host.press('2', '2', '6', '6', '6', -3, '6', '6', '6');
        assertEquals("BO", ((MultiTapTextInput) Host.get(entry, "nameInput")).text);
        // BO plus eight letters fills ten characters, so the last key, '4', adds nothing.
        Host.press('2', '3', '2', '3', '2', '3', '2', '3', '4');
        assertEquals("BOADADADAD", ((MultiTapTextInput) Host.get(entry, "nameInput")).text);
        Host.press(-6);
        Host.await(HighScoreScreen.class);
        HistoryStore store = HistoryStore.getInstance();
        assertEquals("BOADADADAD", store.getItem(0));
        assertEquals(500, store.getValue(0));
        assertEquals(10, store.getItemCount());
    }
}
