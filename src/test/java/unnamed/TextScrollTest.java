/*
 * Scrolls the help screen by single presses and by a held key, and checks which menu item is
 * selected after leaving help and about. It also checks how texts wrap, by reading the private
 * lines of a freshly built TextScrollScreen. The game is entered once for the class, so the first
 * test starts at the main menu's initial selection.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextScrollTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.enterGame();
    }

    @Test
    public void helpAndAboutScrollFasterWhileHeldAndGoBackToTheirItem() throws Exception {
        Host.press(-2, -5);
        TextScrollScreen help = Host.await(TextScrollScreen.class);
        Host.press(-2);
        // One press of -2 moves the offset by 3, and two presses of -1 bring it back to 0.
        assertEquals(3, Host.get(help, "scrollOffset"));
        Host.press(-1, -1);
        assertEquals(0, Host.get(help, "scrollOffset"));

        // Only keyPressed is sent, so the key stays down. After 1.5 s the test waits for the
        // offset to change and measures that step, which must exceed a single press's 3.
        Host.onEventThread(() -> Host.canvas().keyPressed(-2));
        Thread.sleep(1500);
        int held = (Integer) Host.get(help, "scrollOffset");
        Host.until(() -> (Integer) Host.get(help, "scrollOffset") != held);
        int step = (Integer) Host.get(help, "scrollOffset") - held;
        Host.onEventThread(() -> Host.canvas().keyReleased(-2));
        assertTrue("step " + step, step > 3);

        Host.press(-5);
        // Leaving help selects item 1; three more moves reach about, and leaving it selects item
        // 4.
        assertEquals(1, Host.await(MainMenu.class).selectedIndex);
        Host.press(-2, -2, -2, -5);
        Host.await(TextScrollScreen.class);
        Host.press(-6);
        assertEquals(4, Host.await(MainMenu.class).selectedIndex);
    }

    /**
     * Builds a screen for the text and compares the number of wrapped lines and each encoded line
     * with the expected ones.
     */
    static void assertLines(String text, String... lines) throws Exception {
        int[][] wrapped = (int[][]) Host.get(new TextScrollScreen(Host.canvas(), 1, Fonts.helpTitle, Fonts.textEncoder.encode(text)), "lines");
        assertEquals(lines.length, wrapped.length);
        for (int i = 0; i < lines.length; i++)
            assertArrayEquals(Fonts.textEncoder.encode(lines[i]), wrapped[i]);
    }

    /**
     * Each backslash ends a line, so the two after DDDD leave an empty line before EEEE.
     */
    @Test
    public void textsWrapAtSpacesWithinTheWidthAndBreakAtBackslashes() throws Exception {
        // 120 pixels wide: the screen less three margins of 40
        assertLines("AAAA BBBB CCCC DDDD\\\\EEEE", "AAAA BBBB", "CCCC DDDD", "", "EEEE");
        // The 16-letter word takes a line by itself and BB starts the next.
        assertLines("AAAAAAAAAAAAAAAA BB", "AAAAAAAAAAAAAAAA", "BB");
    }
}
