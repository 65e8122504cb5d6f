/*
 * Walks the portal as a user would, against the server started by Host.startPortal. It covers the
 * start page with the server's links plus a go-to-game command, then a link loading its page, then
 * go-to-game leading through a slideshow to the main menu. NAME_ASCENDING runs test1 to test3 in
 * order, each starting from the screen the one before left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The portal flow of WRAPPER against the stand-in, in the order a user goes through it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PortalTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.startPortal();
        Host.boot();
    }

    /**
     * Joins the page's command labels in list order, each followed by a semicolon.
     */
    static String labels(MenuCanvas page) throws Exception {
        StringBuffer labels = new StringBuffer();
        Vector commands = (Vector) Host.get(page, "commands");
        for (int i = 0; i < commands.size(); i++)
            labels.append(((Command) commands.elementAt(i)).getLabel()).append(';');
        return labels.toString();
    }

    @Test
    public void test1StartPageShowsTheServersCommands() throws Exception {
        MenuCanvas page = Host.await(MenuCanvas.class);
        assertEquals("Portal: start", Host.get(page, "title"));
        // News, Games and Help come from the server's Text headers; Goto Game is added by the
        // client.
        assertEquals("News;Games;Help;Goto Game;", labels(page));
        assertTrue(Host.get(page, "backgroundImage") != null);
    }

    @Test
    public void test2ServerCommandLoadsItsPage() throws Exception {
        MenuCanvas start = Host.await(MenuCanvas.class);
        Host.press(-6, '2');
        // Both pages are MenuCanvas, so the test waits, up to 100 times 50 ms, for the start page
        // to be replaced before awaiting the new one.
        for (int i = 0; i < 100 && Host.current() == start; i++)
            Thread.sleep(50);
        MenuCanvas games = Host.await(MenuCanvas.class);
        // The server's title names the requested page, so start/games shows the Games link was
        // followed.
        assertEquals("Portal: start/games", Host.get(games, "title"));
        assertEquals("News;Games;Help;Goto Game;", labels(games));
    }

    @Test
    public void test3GotoGameStartsTheGame() throws Exception {
        Host.await(MenuCanvas.class);
        Host.press(-6, '4');
        Host.await(SlideshowScreen.class);
        Host.await(MainMenu.class);
    }
}
