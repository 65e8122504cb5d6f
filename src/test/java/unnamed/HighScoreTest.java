/*
 * Checks the high score table: ten ranked placeholder rows first, then where new scores go. The
 * tests run in name order, because test2 fills the store that test1 expects empty.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HighScoreTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.enterGame();
    }

    @Test
    public void test1TenRankedPlaceholdersOnTheFirstRunThenBack() throws Exception {
        // Up three times from entry 0 wraps to 5, then 4, then 3, the entry that fire opens here.
        Host.press(-1, -1, -1, -5);
        HighScoreScreen table = Host.await(HighScoreScreen.class);
        int[][] names = (int[][]) Host.get(table, "nameRows");
        assertEquals(10, names.length);
        assertArrayEquals(Fonts.textEncoder.encode(".............."), names[9]);
        assertArrayEquals(Fonts.textEncoder.encode("10. "), ((int[][]) Host.get(table, "rankRows"))[9]);
        Host.press(-6);
        assertEquals(3, Host.await(MainMenu.class).selectedIndex);
    }

    @Test
    public void test2ANewScoreGoesToItsRankAfterEqualOnesAndTheLastEntryDrops() throws Exception {
        HistoryStore store = HistoryStore.getInstance();
        store.insertItem("FIRST", 500, 0);
        store.insertItem("SECOND", 300, 1);
        // Key '3' names the entry D. As a 300 it ranks after SECOND's equal 300, and the ten rows
        // keep seven placeholders.
        enter('3', 300);
        assertEquals("FIRST 500;SECOND 300;D 300;" + ".............. 0;".repeat(7), table(store));
        enter('2', 400);
        // A 400 goes between the 500 and the 300s, pushing one placeholder off the end.
        assertEquals("FIRST 500;A 400;SECOND 300;D 300;" + ".............. 0;".repeat(6), table(store));
    }

    private static void enter(char key, int score) throws Exception {
        NameEntryScreen entry = new NameEntryScreen(Host.canvas(), score);
        // Keys reach the screen on the event thread, as the host's keypad sends them.
        Host.onEventThread(() -> {
            entry.onKey(key, false);
            entry.onKey(-6, false);
        });
    }

    private static String table(HistoryStore store) {
        StringBuffer table = new StringBuffer();
        for (int i = 0; i < store.getItemCount(); i++)
            table.append(store.getItem(i)).append(' ').append(store.getValue(i)).append(';');
        return table.toString();
    }
}
