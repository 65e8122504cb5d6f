package unnamed;

/** Callback reporting the outcome of an operation. */
interface Callback {
    void onStart();
    void onFinish();
    /**
     * Receives the exception that ended the operation.
     */
    void onError(Exception e);
}
