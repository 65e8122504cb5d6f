/*
 * Opens the options from the main menu, turns vibration and sound off, and checks the first item
 * reads "VIBRA NO". Back returns to menu item 2. It then sets both flags on again, clears
 * HistoryStore's private static instance and builds a new one, which must load both flags back as
 * off.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void vibraAndSoundToggleAndBackSavesThemForTheNextStart() throws Exception {
        Host.enterGame();
        Host.press(-2, -2, -5);
        OptionsScreen options = Host.await(OptionsScreen.class);
        Host.press(-5, -2, -5);
        assertFalse(Fonts.isVibraOn());
        assertFalse(Fonts.isSoundOn());
        assertArrayEquals(Fonts.upperCaseText.encode("VIBRA NO"), options.menuItems[0]);
        Host.press(-2, -5);
        assertEquals(2, Host.await(MainMenu.class).selectedIndex);

        // the next start: the flags at their defaults, and a new store that reads the record store
        Fonts.setVibraOn(true);
        Fonts.setSoundOn(true);
        Field instance = HistoryStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HistoryStore.getInstance();
        assertFalse(Fonts.isVibraOn());
        assertFalse(Fonts.isSoundOn());
    }
}
