package unnamed;

/** A value submitted under a name. */
public interface NamedValue {
    /**
     * The name under which getValue is submitted.
     */
    String getName();
    String getValue();
}
