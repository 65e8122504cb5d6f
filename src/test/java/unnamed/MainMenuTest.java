/*
 * Checks the six-entry main menu: up from 0 wraps to 5, two downs go to 0 and then 1, and fire
 * there opens a scrolling text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void upAndDownWrapAroundAndFireSelects() throws Exception {
        MainMenu menu = Host.enterGame();
        Host.press(-1);
        assertEquals(5, menu.selectedIndex);
        Host.press(-2, -2);
        assertEquals(1, menu.selectedIndex);
        Host.press(-5);
        Host.await(TextScrollScreen.class);
    }
}
