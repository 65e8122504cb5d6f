package unnamed;

/** A portal screen told when it is shown and hidden. */
interface Screen2 {
    /**
     * Called each time the screen is shown; onHide is called when it is hidden.
     */
    void onShow();
    void onHide();
}
