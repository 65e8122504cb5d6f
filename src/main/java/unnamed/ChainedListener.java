/*
 * Wraps another callback so that each event first shows or hides the HttpUtil progress indicator,
 * then passes on to the next callback when one is set.
 */
package unnamed;

final class ChainedListener implements Callback {
  private final HttpUtil httpUtil;
  private final Callback next;

  public ChainedListener(HttpUtil httpUtil, Callback next) {
    this.httpUtil = httpUtil;
    this.next = next;
  }
  
  public void onFinish() {
    httpUtil.hideProgress();
    
    if (next != null)
      next.onFinish();
  }
  
  /**
   * With no next callback, the error is shown through HttpUtil.showError.
   */
  public void onError(Exception e) {
    httpUtil.hideProgress();
    
    if (next != null)
      next.onError(e);
    else
      httpUtil.showError(e);
  }
  
  public void onStart() {
    httpUtil.showProgress();
    
    if (next != null)
      next.onStart();
  }
}
