package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the program in the headless host, once per test JVM, and acts as its user. */
final class Host {
    static WRAPPER midlet;

    /** Starts the portal stand-in on the port that the JAD names. */
    static void startPortal() throws Exception {
        Class.forName("PortalServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"8765"});
    }

    /** Starts the program as the host does. */
    static void boot() {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "crazyspacy.jad",
            "--resizableDevice", "240", "320", "unnamed.WRAPPER"});
        midlet = (WRAPPER) MIDletBridge.getCurrentMIDlet();
    }

    /** Boots with the portal up and takes Goto Game from its start page, into the main menu. */
    static MainMenu enterGame() throws Exception {
        startPortal();
        boot();
        MenuCanvas page = await(MenuCanvas.class);
        page.keyPressed(-6);
        page.keyPressed('4');
        return await(MainMenu.class);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static GameCanvas canvas() {
        return (GameCanvas) current();
    }

    /** Waits up to 10 s until the display, or the game's current screen, is a type. */
    static <T> T await(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            Object shown = current() instanceof GameCanvas ? get(current(), "screen") : current();
            if (type.isInstance(shown))
                return type.cast(shown);
            Thread.sleep(50);
        }
        throw new AssertionError("waited for " + type.getSimpleName() + ", shown: " + current());
    }

    /** Presses and releases keys on the game's canvas. */
    static void press(int... keys) {
        GameCanvas canvas = canvas();
        for (int key : keys) {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
        }
    }

    static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (; type != null; type = type.getSuperclass())
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        throw new NoSuchFieldException(name);
    }
}
