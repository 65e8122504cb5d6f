package unnamed;

/** Callback reporting the outcome of an operation. */
interface Callback {
    void onSuccess();
    void onCancel();
    /**
     * Receives the exception that ended the operation.
     */
    void onFailure(Exception e);
}
