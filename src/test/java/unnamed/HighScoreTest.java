package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HighScoreTest {

    @Test
    public void tenRankedPlaceholdersOnTheFirstRunThenBack() throws Exception {
        Host.enterGame();
        Host.press(-1, -1, -1, -5);
        HighScoreScreen table = Host.await(HighScoreScreen.class);
        int[][] names = (int[][]) Host.get(table, "nameRows");
        assertEquals(10, names.length);
        assertArrayEquals(Fonts.textEncoder.encode(".............."), names[9]);
        assertArrayEquals(Fonts.textEncoder.encode("10. "), ((int[][]) Host.get(table, "rankRows"))[9]);
        Host.press(-6);
        assertEquals(3, Host.await(MainMenu.class).selectedIndex);
    }
}
