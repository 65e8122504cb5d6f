package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Portal client: loads the portal's menu page before the game starts and again when it exits. The
 * form shows progress and errors, and it listens to the commands of the portal's screens.
 */
public final class HttpUtil extends Form implements CommandListener {
  private final MIDlet midlet;
  private WRAPPER wrapper;
  private String id;
  /** The client's own command: Goto Game on the start page, Exit on the exit page. */
  private Command command;
  private Hashtable headers;

  public HttpUtil(MIDlet midlet) {
    super(q.loadingLabel);
    this.midlet = midlet;
    setCommandListener(this);
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setMidlet(WRAPPER wrapper) {
    this.wrapper = wrapper;
  }

  public void runOnStart() {
    command = new LabeledCommand(null, q.gotoGameLabel, Command.SCREEN, 0);
    load("start");
  }

  public void runOnExit() {
    command = new LabeledCommand(null, q.exitLabel, Command.EXIT, 0);
    load("exit");
  }

  private void load(String page) {
    // The command is read now, so a page loaded from a server command keeps the Goto Game or Exit
    // command set by runOnStart or runOnExit.
    UrlTask task = new UrlTask(this, page, id);
    task.setListener(new ChainedListener(this, new CommandAction(this, command)));
    // Each load runs on its own thread, so the network request never blocks the event thread that
    // delivered the command.
    new Thread(task).start();
  }

  public void showProgress() {
    append(q.connectingMsg);
    Display.getDisplay(midlet).setCurrent(this);
  }

  public void hideProgress() {
    deleteAll();
  }

  public void showError(Exception e) {
    setTitle(q.errorLabel);
    append(q.startupErrorMsg + e.getMessage());
    Display.getDisplay(midlet).setCurrent(this);
  }

  /**
   * Goto Game enters the game and Exit ends the midlet; a server command loads the page in its Uri.
   */
  public void commandAction(Command c, Displayable d) {
    // Any command other than the client's own is cast to LabeledCommand, so the portal's screens
    // may add only those; its Uri names the page to load.
    if (c != command)
      load(((LabeledCommand) c).getUri());
    else if (c.getCommandType() == Command.EXIT)
      wrapper.finishLicensed();
    else
      wrapper.restartApp();
  }

  /**
   * An image response is a menu page, shown with the client's own command; any other code or type
   * is an error.
   */
  public void handleResponse(int code, String type, String length, InputStream body) {
    // A null type fails here as well, before startsWith is called on it.
    if (code != HttpConnection.HTTP_OK || type == null || !type.startsWith("image"))
      throw new RuntimeException(q.responseMsg + code + " " + type);
    MenuCanvas page = new MenuCanvas(this);
    // The headers were stored by request before the listener ran. A missing or non-numeric
    // Content-Length becomes -1.
    page.loadMenu(headers, type, parseInt(length, -1), body);
    page.addCommand(command);
    page.setCommandListener(this);
    Display.getDisplay(midlet).setCurrent(page);
  }

  /**
   * Posts the id to the portal URL of the JAD, with the page in the Url header, and hands the
   * response to the listener. Failures reach the task's listener as unchecked exceptions.
   */
  static void request(HttpUtil util, ResponseListener listener, String url, String id) {
    HttpRequestTask task = new HttpRequestTask();
    ConnectionCloser closer = new ConnectionCloser();
    try {
      task.httpUtil = util;
      // The closer holds the connection from the moment it opens, so the finally block closes it
      // even if a later step throws.
      task.connection = closer.connection = (HttpConnection) Connector.open(util.midlet.getAppProperty("Portal-URL"));
      task.method = HttpConnection.POST;
      task.url = url;
      StringBuffer body = new StringBuffer("id=");
      appendEncoded(id, body);
      task.postBody = body.toString();
      int code = task.getResponseCode();
      util.headers = new Hashtable();
      String key;
      // Header keys are read by index until the first null key; a later key with the same name
      // replaces the earlier value.
      for (int i = 0; (key = task.connection.getHeaderFieldKey(i)) != null; i++)
        util.headers.put(key, task.connection.getHeaderField(i));
      closer.input = task.connection.openInputStream();
      // getLength is -1 when the server sends no length. The body must be read before onResponse
      // returns, because the finally block then closes the stream.
      listener.onResponse(code, task.connection.getType(), task.connection.getHeaderField("Content-Length"),
          new LimitedInputStream(closer.input, task.connection.getLength()));
    } catch (RuntimeException e) {
      // Unchecked exceptions pass on unchanged. Checked ones become a RuntimeException with only
      // their text, so the cause is not kept.
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e.toString());
    } finally {
      // The output stream is read only here, so one the task opened before a failure is closed as
      // well.
      closer.output = task.outputStream;
      closer.start();
    }
  }

  /** Appends s to sb with every byte but letters, digits and "-_.~" written as %XX. */
  static void appendEncoded(String s, StringBuffer sb) {
    // getBytes uses the platform's default charset, so the same text may encode differently on
    // another device.
    byte[] bytes = s.getBytes();
    for (int i = 0; i < bytes.length; i++) {
      // The mask keeps bytes above 127 positive, so b >> 4 stays within 0..15. For example, 0xE9
      // gives 14 and 9, written "%E9", and a space gives "%20".
      int b = bytes[i] & 0xFF;
      if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) >= 0)
        sb.append((char) b);
      else
        sb.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
    }
  }

  static MIDlet getMidlet(HttpUtil util) {
    return util.midlet;
  }

  /** A "Content-Type-Hack" application property is sent on as that request header. */
  static String getContentTypeOverride(HttpUtil util) {
    return util.midlet.getAppProperty("Content-Type-Hack");
  }

  static int parseInt(String s, int defaultValue) {
    try {
      // Null or unparsable text gives the default instead of throwing.
      return Integer.parseInt(s);
    } catch (Exception e) {
      return defaultValue;
    }
  }

  /**
   * These close helpers skip null and ignore any exception thrown while closing.
   */
  static void closeConnection(HttpConnection connection) {
    try {
      if (connection != null)
        connection.close();
    } catch (Exception e) {
    }
  }

  static void closeOutput(OutputStream output) {
    try {
      if (output != null)
        output.close();
    } catch (Exception e) {
    }
  }

  static void closeInput(InputStream input) {
    try {
      if (input != null)
        input.close();
    } catch (Exception e) {
    }
  }

  static void closeRecordStore(RecordStore store) {
    try {
      if (store != null)
        store.closeRecordStore();
    } catch (Exception e) {
    }
  }
}
