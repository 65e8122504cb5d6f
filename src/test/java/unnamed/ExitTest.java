/*
 * Checks that the main menu's last entry leads to the portal's exit page, whose own command ends
 * the midlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitInTheMainMenuEndsTheMidletThroughTheExitPage() throws Exception {
        Host.enterGame();
        // Up from entry 0 wraps to the last entry, 5, and fire selects it.
        Host.press(-1, -5);
        MenuCanvas page = Host.await(MenuCanvas.class);
        assertEquals("Portal: exit", Host.get(page, "title"));
        assertEquals("News;Games;Help;Exit;", PortalTest.labels(page));
        assertEquals(Host.midlet, MIDletBridge.getCurrentMIDlet());
        Host.press(-6, '4');
        // Polls for up to 5 s.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == Host.midlet; i++)
            Thread.sleep(50);
        assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
