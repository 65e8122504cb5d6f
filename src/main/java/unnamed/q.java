/*
 * Holds the user-facing texts as static fields with English defaults and, when the class is
 * initialized, overwrites them in declaration order from the resource /hovr/hovr.dat, read as a
 * sequence of DataInputStream UTF strings. Entry 21 is consumed without a field, so the file holds
 * 24 entries. A missing resource leaves every default; a read error keeps the values already read
 * and the defaults for the rest, and the error is printed.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Loads string resources from the bundled "hovr.dat" resource.
 *
 * <p>If the resource is missing or unreadable, the built-in English
 * defaults are used.</p>
 */
public class q {

    public static String connectingMsg = "Connecting...";
    public static String sendingMsg = "Sending...";
    public static String responseMsg = "Response: ";
    public static String downloadingMsg = "Downloading";
    public static String redirectingMsg = "Redirecting";
    public static String clickLabel = "Click";
    public static String gotoGameLabel = "Goto Game";
    public static String exitLabel = "Exit";
    public static String continueLabel = "Continue";
    public static String loadingLabel = "Loading";
    public static String loadingGameLabel = "Loading Game";
    public static String errorLabel = "Error";
    public static String startLabel = "Start";
    public static String loginLabel = "Login";
    public static String communityLabel = "Community";
    public static String helpLabel = "Help";
    public static String infoLabel = "Info";
    public static String gameMenuLabel = "Game Menu";
    public static String startupErrorMsg = "Application cannot start because an exception was thrown.  ";
    public static String syncingMsg = "Syncing with server.  Please wait.";
    public static String saveLoginFailedMsg = "Failed to save login information.";
    public static String gotoGamePrompt = "Please press Goto Game to continue.";
    public static String networkPrompt = "Please allow network access.";

    static {
        InputStream in = null;
        try {
            // Class.forName supplies a Class whose getResourceAsStream resolves the leading-slash
            // path from the resource root.
            Class<?> cls = Class.forName("unnamed.q");
            in = cls.getResourceAsStream("/hovr/hovr.dat");
            if (in != null) {
                DataInputStream dis = new DataInputStream(in);
                // Each readUTF takes a two-byte length followed by that many bytes of modified
                // UTF-8, so the order here must match the file exactly.
                connectingMsg = dis.readUTF();
                sendingMsg = dis.readUTF();
                responseMsg = dis.readUTF();
                downloadingMsg = dis.readUTF();
                redirectingMsg = dis.readUTF();
                clickLabel = dis.readUTF();
                gotoGameLabel = dis.readUTF();
                exitLabel = dis.readUTF();
                continueLabel = dis.readUTF();
                loadingLabel = dis.readUTF();
                loadingGameLabel = dis.readUTF();
                errorLabel = dis.readUTF();
                startLabel = dis.readUTF();
                loginLabel = dis.readUTF();
                communityLabel = dis.readUTF();
                helpLabel = dis.readUTF();
                infoLabel = dis.readUTF();
                gameMenuLabel = dis.readUTF();
                startupErrorMsg = dis.readUTF();
                syncingMsg = dis.readUTF();
                // Reading and dropping entry 21 keeps the next three fields aligned with their
                // entries.
                dis.readUTF();  // entry is read but not used
                saveLoginFailedMsg = dis.readUTF();
                gotoGamePrompt = dis.readUTF();
                networkPrompt = dis.readUTF();
            }
        } catch (Exception e) {
            // Defaults already initialized above.
            System.out.println(e);
        } finally {
            // Runs whether the read succeeded, failed, or the stream was null.
            HttpUtil.closeInput(in);
        }
    }
}
