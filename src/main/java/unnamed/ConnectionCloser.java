/*
 * A thread that closes a connection and its output and input streams through the HttpUtil helpers;
 * callers assign the three fields before starting it, because run reads each field once.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

final class ConnectionCloser
    extends Thread {
  HttpConnection connection;
  OutputStream output;
  InputStream input;

  @Override
  public void run() {
    HttpUtil.closeConnection(connection);
    HttpUtil.closeOutput(output);
    HttpUtil.closeInput(input);
  }

}
