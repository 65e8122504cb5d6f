/*
 * Drives the player choice from the main menu by key presses. It checks that the selection moves
 * between players 2 and 1, that one key goes back to the menu, and that a new level's player has
 * flight speed 50.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void playersAreChosenWithLeftAndRightAndSoftKeysStartOrGoBack() throws Exception {
        Host.enterGame();
        Host.press(-5);
        GameplayScreen choice = Host.await(GameplayScreen.class);
        Host.press(-3);
        assertEquals(2, Host.get(choice, "selectedPlayer"));
        Host.press(-4, -4);
        assertEquals(1, Host.get(choice, "selectedPlayer"));
        Host.press(-6);
        Host.await(MainMenu.class);

        Host.press(-5, -4, -7);
        MatchGameScreen level = Host.await(MatchGameScreen.class);
        assertEquals(50, MatchGameScreen.getPlayer(level).getFlightSpeed());
    }
}
