/*
 * Runs an HTTP request on its own thread while the caller blocks in getResponseCode. The caller
 * first fills the package fields: httpUtil, connection, method, url and an optional postBody. run
 * then sets the request headers, writes a form-encoded body when postBody is present and reads the
 * response code, or records the exception. It then wakes the waiting caller, which returns the
 * code or rethrows the recorded exception on its own thread.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.HttpConnection;

final class HttpRequestTask implements Runnable {
  HttpUtil httpUtil;
  OutputStream outputStream = null;

  private int responseCode;
  HttpConnection connection = null;
  int mode;
  String method;

  private boolean finished = false;

  private Exception error;
  String url;
  String postBody;

  
  /**
   * The worker starts while this monitor is held, and run can set finished and notify only after
   * wait releases it, so the notification cannot be missed. If wait ends early, for example on
   * interrupt, finished is still false and the TIMEOUT IOException is thrown.
   */
  public int getResponseCode() throws Exception {
    synchronized (this) { 
      try {
        (new Thread(this)).start();
        wait(0);
      } catch (Exception e) {
      }
    }
    
    if (finished) {
      if (error != null)
        throw error;
      else
        return responseCode;
    } else
      throw new IOException("TIMEOUT");
  }
  
  public void run() {
    try { 
      httpUtil.setTitle(q.loadingLabel);
      connection.setRequestMethod(this.method);
  
      StringBuffer sb = new StringBuffer();
      HttpUtil.appendEncoded(url, sb);
      // The target URL is encoded by appendEncoded and sent in the Url request header.
      connection.setRequestProperty("Url", sb.toString());
      connection.setRequestProperty("X-Hovr-User-Agent", "HovrBrowserV3.3");
  	        
      String s;      
      // A Device application property, when present, replaces the default agent header value set
      // just above.
      if ((s = HttpUtil.getMidlet(httpUtil).getAppProperty("Device")) != null)
        connection.setRequestProperty("X-Hovr-User-Agent", s);
  
      if (HttpUtil.getContentTypeOverride(httpUtil) != null)
        connection.setRequestProperty("Content-Type-Hack", HttpUtil.getContentTypeOverride(httpUtil));
  	        
      if (postBody != null) {
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        outputStream = connection.openOutputStream();
        // getBytes uses the platform default encoding, and outputStream is left open in the field.
        outputStream.write(postBody.getBytes());
      }
      
      responseCode = connection.getResponseCode();
    } catch (Exception ex) {
      error = ex;
    }

    synchronized (this) { finished = true; notifyAll(); }
  }
}
