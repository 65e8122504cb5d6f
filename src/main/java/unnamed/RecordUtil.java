package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Writes record id n of a store: it is set where it exists and added otherwise. A null value is
 * written as an empty record.
 */
final class RecordUtil {

    public static void writeRecord(RecordStore store, int id, String value) throws RecordStoreException {
        // The text is stored in the platform's default charset.
        writeRecord(store, id, value == null ? null : value.getBytes());
    }

    public static void writeRecord(RecordStore store, int id, byte[] data) throws RecordStoreException {
        if (data == null) {
            data = new byte[0];
        }
        // setRecord throws InvalidRecordIDException when there is no record with this id.
        // addRecord then picks its own id, which need not equal id.
        try {
            store.setRecord(id, data, 0, data.length);
        } catch (InvalidRecordIDException e) {
            store.addRecord(data, 0, data.length);
        }
    }
}
