/*
 * Writes seven records to the named RecordStore, creating it if absent: url as record 1, the five
 * strings as records 2 to 6 and the byte array as record 7, in that order. Any exception stops the
 * remaining writes and is kept for getError; the store is closed whether the writes finish or
 * fail.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Background worker that writes a set of records to a RecordStore
 * without blocking the caller.
 */
final class RecordSaveThread extends Thread {

    private String          storeName;
    private String          url;
    String                  recordTwo;
    String                  recordThree;
    String                  recordFour;
    String                  recordFive;
    String                  recordSix;
    byte[]                  recordBytes;
    private Exception       error;

    public RecordSaveThread(String name, String u,
                            String two, String three,
                            String four, String five, String six,
                            byte[] data) {
        storeName = name;
        url = u;
        recordTwo = two;
        recordThree = three;
        recordFour = four;
        recordFive = five;
        recordSix = six;
        recordBytes = data;
    }

    public final void run() {
        // A fourth record of "0" means nothing is saved
        if (recordFour != null && recordFour.equals("0")) {
            // Returns before the store is opened, so nothing is written and error stays null.
            return;
        }

        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, true);
            Thread.yield();
            RecordUtil.writeRecord(store, 1, url);
            RecordUtil.writeRecord(store, 2, recordTwo);
            RecordUtil.writeRecord(store, 3, recordThree);
            RecordUtil.writeRecord(store, 4, recordFour);
            RecordUtil.writeRecord(store, 5, recordFive);
            RecordUtil.writeRecord(store, 6, recordSix);
            Thread.yield();
            RecordUtil.writeRecord(store, 7, recordBytes);
            recordBytes = null;  // release reference so GC can reclaim
        } catch (Exception e) {
            this.error = e;
        } finally {
            // Also runs when openRecordStore throws, so store may still be null here.
            HttpUtil.closeRecordStore(store);
        }
    }

    public final Exception getError() {
        // Null unless run caught an exception.
        return error;
    }
}
