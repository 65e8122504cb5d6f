package unnamed;

import javax.microedition.lcdui.Command;

final class LabeledCommand extends Command {
    private final String label;
    private final String target;
    private final String uri;
    private final Runnable action;

    /**
     * The action is always null, and the first parameter is ignored by both public constructors.
     * The command text, which Command's getLabel returns, is the last string argument.
     */
    private LabeledCommand(final String label, final int commandType, final int priority, final String uri, final String target, final String text, final Runnable action) {
        super(text, commandType, priority);
        this.action = null;
        this.label = label;
        this.uri = uri;
        this.target = target;
    }

    public LabeledCommand(final String label, final int commandType, final int priority, final String uri, final String target, final String text) {
        this(null, commandType, priority, uri, target, text, null);
    }

    public LabeledCommand(final String uri, final String text, final int commandType, final int priority) {
        this(null, commandType, priority, uri, null, text, null);
    }

    public final String getTarget() {
        return this.target;
    }

    public final String getUri() {
        return this.uri;
    }

    public final Runnable getAction() {
        return this.action;
    }
}
