package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Writes record id n of a store: it is set where it exists and added otherwise.
 */
final class RecordUtil {

    public static void writeRecord(RecordStore store, int id, String value) throws RecordStoreException {
        writeRecord(store, id, value == null ? null : value.getBytes());
    }

    public static void writeRecord(RecordStore store, int id, byte[] data) throws RecordStoreException {
        int length = data == null ? 0 : data.length;
        try {
            store.setRecord(id, data, 0, length);
        } catch (InvalidRecordIDException e) {
            store.addRecord(data, 0, length);
        }
    }
}
