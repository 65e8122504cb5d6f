/*
 * Callback that adds the held command to the HttpUtil when its operation starts, and passes any
 * error to HttpUtil.showError; finishing does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Command;

final class CommandAction implements Callback {
    private final HttpUtil util;
    private final Command command;

    public CommandAction(final HttpUtil util, final Command command) {
        this.util = util;
        this.command = command;
    }

    public final void onStart() {
        this.util.addCommand(this.command);
    }

    public final void onFinish() {
    }

    public final void onError(final Exception ex) {
        this.util.showError(ex);
    }
}
