package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the program in the headless host, once per test JVM, and acts as its user. */
final class Host {
    static WRAPPER midlet;

    interface Action {
        void run() throws Exception;
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Starts the portal stand-in on the port that the JAD names. */
    static void startPortal() throws Exception {
        // The port must match the one in the JAD's Portal-URL.
        Class.forName("PortalServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {"8765"});
    }

    /** Starts the program as the host does. */
    static void boot() {
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "game.jad",
            "--resizableDevice", "240", "320", "unnamed.WRAPPER"});
        // Every later Display call goes through this midlet.
        midlet = (WRAPPER) MIDletBridge.getCurrentMIDlet();
    }

    /** Boots with the portal up and takes Goto Game from its start page, into the main menu. */
    static MainMenu enterGame() throws Exception {
        startPortal();
        boot();
        await(MenuCanvas.class);
        press(-6, '4');
        return await(MainMenu.class);
    }

    /** From the main menu: NEW GAME with the first player. */
    static MatchGameScreen newGame() throws Exception {
        press(-5, -5);
        return await(MatchGameScreen.class);
    }

    /** Waits through the countdown until the level runs, with no new row or rocket due for minutes. */
    static MatchGameScreen run(MatchGameScreen level) throws Exception {
        until(() -> MatchGameScreen.isRunning(level) && MatchGameScreen.isTickPassed(level));
        Thread.sleep(300);
        // 600000 puts the next row and the next rocket minutes away, so only the test's own moves
        // change the board.
        MatchGameScreen.setRowCounter(level, 600000);
        MatchGameScreen.setRocketCounter(level, 600000);
        return level;
    }

    /** Sets the board's columns, each listed from the bottom up. */
    static void board(MatchGameScreen level, Entity[]... columns) throws Exception {
        Vector[] board = (Vector[]) get(level, "columns");
        // The board is rebuilt on the event thread, so a paint never sees a half-filled column.
        onEventThread(() -> {
            for (int i = 0; i < board.length; i++) {
                board[i].removeAllElements();
                // The check on i leaves columns beyond those given empty.
                for (int j = 0; i < columns.length && j < columns[i].length; j++)
                    board[i].addElement(columns[i][j]);
            }
        });
    }

    /** Holds a direction key long enough for the player to start, then waits until it stands on a column. */
    static void move(MatchGameScreen level, int key) throws Exception {
        onEventThread(() -> canvas().keyPressed(key));
        Thread.sleep(100);
        onEventThread(() -> canvas().keyReleased(key));
        until(() -> !(Boolean) get(level, "moving"));
    }

    /** Fire, then waits until the piece's flight is over. */
    static void fire(MatchGameScreen level) throws Exception {
        press(-5);
        until(() -> !MatchGameScreen.isLaunching(level) && !MatchGameScreen.isDropping(level));
    }

    /** Presses and releases keys on the canvas that is shown, one by one on the host's event thread as its keypad does. */
    static void press(int... keys) throws Exception {
        Displayable shown = current();
        for (int key : keys) {
            onEventThread(() -> {
                // A MenuCanvas gets only the press; a GameCanvas gets both press and release.
                if (shown instanceof MenuCanvas) {
                    ((MenuCanvas) shown).keyPressed(key);
                } else {
                    ((GameCanvas) shown).keyPressed(key);
                    ((GameCanvas) shown).keyReleased(key);
                }
            });
            // 20 ms is far below the one second after which a repeated key starts a new letter, so
            // repeated keys cycle letters.
            Thread.sleep(20);
        }
    }

    /** Runs an action on the host's event thread, where keys, commands and paints are handled, and waits for it. */
    static void onEventThread(Action action) throws Exception {
        // The array cell carries a failure out of the lambda, to be thrown again on the test
        // thread.
        Exception[] failure = new Exception[1];
        CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            try {
                action.run();
            } catch (Exception e) {
                failure[0] = e;
            } finally {
                done.countDown();
            }
        });
        // A stuck event thread fails the test after 10 s instead of hanging it.
        if (!done.await(10, TimeUnit.SECONDS))
            throw new AssertionError("the event thread did not get to the action");
        if (failure[0] != null)
            throw failure[0];
    }

    /** Waits up to 10 s for a condition. */
    static void until(Condition condition) throws Exception {
        // 200 × 50 ms = 10 s. The check after the loop makes the final state decide.
        for (int i = 0; i < 200 && !condition.holds(); i++)
            Thread.sleep(50);
        if (!condition.holds())
            throw new AssertionError("condition not reached");
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    static GameCanvas canvas() {
        return (GameCanvas) current();
    }

    static Object screen() throws Exception {
        // While a GameCanvas is shown, the game's screen is its "screen" field.
        return current() instanceof GameCanvas ? get(current(), "screen") : current();
    }

    /** Waits up to 10 s until the display, or the game's screen once the canvas is no longer busy, is a type. */
    static <T> T await(Class<T> type) throws Exception {
        try {
            // A GameCanvas that is still busy does not count, so keys go only to a screen that is
            // ready.
            until(() -> type.isInstance(screen()) && !(current() instanceof GameCanvas && (Boolean) get(current(), "busy")));
        } catch (AssertionError e) {
            throw new AssertionError("waited for " + type.getSimpleName() + ", shown: " + screen());
        }
        return type.cast(screen());
    }

    /** Calls a method of the program that takes no arguments, private ones too. */
    static Object call(Object target, String name) throws Exception {
        // getDeclaredMethod looks only in the target's own class, unlike field, which also
        // searches superclasses.
        java.lang.reflect.Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // Walking up through the superclasses finds inherited private fields; the nearest class
        // that declares the name wins.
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
