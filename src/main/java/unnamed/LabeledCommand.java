package unnamed;

import javax.microedition.lcdui.Command;

final class LabeledCommand extends Command {
    private final String label;
    private final String secondaryLabel;
    private final String tag;
    private final Runnable action;

    /**
     * The action is always null, and the first parameter is ignored by both public constructors.
     * The command text, which Command's getLabel returns, is the last string argument.
     */
    private LabeledCommand(final String label, final int n, final int n2, final String s, final String s2, final String s3, final Runnable action) {
        super(s3, n, n2);
        this.action = null;
        this.label = label;
        this.tag = s;
        this.secondaryLabel = s2;
    }

    public LabeledCommand(final String s, final int n, final int n2, final String s2, final String s3, final String s4) {
        this(null, n, n2, s2, s3, s4, null);
    }

    public LabeledCommand(final String s, final String s2, final int n, final int n2) {
        this(null, n, n2, s, null, s2, null);
    }

    public final String getSecondaryLabel() {
        return this.secondaryLabel;
    }

    public final String getTag() {
        return this.tag;
    }

    public final Runnable getAction() {
        return this.action;
    }
}
