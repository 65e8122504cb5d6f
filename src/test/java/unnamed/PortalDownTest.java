/*
 * Boots with no portal server and polls up to 100 times, 50 ms apart, until the HttpUtil form's
 * title is the error label. It checks that the message is the startup error text followed by a
 * connection refusal. It then fires the form's first command, the go-to-game one, and expects the
 * main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** The start with no portal server listening. */
public class PortalDownTest {

    @Test
    public void serverDownShowsTheErrorWithGotoGame() throws Exception {
        Host.boot();
        HttpUtil form = Host.await(HttpUtil.class);
        for (int i = 0; i < 100 && !q.errorLabel.equals(form.getTitle()); i++)
            Thread.sleep(50);
        assertEquals(q.errorLabel, form.getTitle());
        assertTrue(((StringItem) form.get(0)).getText().startsWith(q.startupErrorMsg + "java.net.ConnectException"));
        // getCommands is not public, so reflection reads the form's command list to take its first
        // command.
        java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Command gotoGame = (Command) ((java.util.Vector) commands.invoke(form)).elementAt(0);
        assertEquals(q.gotoGameLabel, gotoGame.getLabel());
        Host.onEventThread(() -> form.commandAction(gotoGame, form));
        Host.await(MainMenu.class);
    }
}
