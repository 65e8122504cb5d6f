/*
 * Runs a unit of work as a Runnable and wraps the overridable execute step in optional start,
 * finish and error callbacks on one listener.
 */
package unnamed;

class BackgroundTask implements Runnable {
  protected final HttpUtil httpUtil;
  private Callback listener;

  public BackgroundTask(HttpUtil httpUtil) {
    this.httpUtil = httpUtil;
  }
  
  protected void execute() {}
  
  /**
   * An exception from onStart or execute skips onFinish and goes to onError instead; an exception
   * thrown by onError itself leaves run.
   */
  public final void run() {
    try {
      if (listener != null)
        listener.onStart();
      
      execute();
          
      if (listener != null)
        listener.onFinish();
    } catch (Exception e) {
      if (listener != null)
        listener.onError(e);
    }
  }
  
  public final void setListener(Callback listener) {
    this.listener = listener;
  }
}
