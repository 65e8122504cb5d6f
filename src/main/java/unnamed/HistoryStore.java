/*
 * Keeps, as a singleton, a fixed-length ranked list of strings with integer values, plus the
 * vibration and sound flags held in Fonts, all persisted as record 1 of one record store. The
 * first getInstance call loads the record; if record 1 does not exist, it seeds ten placeholder
 * entries with value 0 and writes them. insertItem shifts entries down and drops the last one so
 * the length stays the same, and save writes the whole state back. The record layout is two
 * booleans followed by string and int pairs, repeated until the data ends.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class HistoryStore {
  private static HistoryStore instance;

  private Vector items = new Vector();
  private Vector values = new Vector();

  private HistoryStore() {
    RecordStore store = null;
    DataInputStream input = null;
    
    try {
      // Opening with create set to true makes a new store on first run; getRecord(1) then throws
      // InvalidRecordIDException, which the seeding branch below handles.
      store = RecordStore.openRecordStore("YUILHFS_CRAZY_SPACY", true);
      input = new DataInputStream(
          new ByteArrayInputStream(store.getRecord(1)));
      
      readState(input);
      
      input.close();
      store.closeRecordStore();
    } catch (Throwable t) {
      if (input != null)
        try {
          input.close();
        } catch (Throwable t2) { }
      
      if (store != null) {
        // Only a missing record leads to seeding; any other failure just closes the store and
        // leaves the lists with whatever was read before it.
        if (t instanceof InvalidRecordIDException) {
          try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(byteOut);
            {
              String placeHolderItem = "..............";
              
              // The ten placeholders set the list length that insertItem keeps afterwards.
              for (int i = 0; i < 10; ++i) {
                items.addElement(placeHolderItem);
                values.addElement(new Integer(0));
              }
            }
            writeState(out);
            
            byte[] data = byteOut.toByteArray();
            store.addRecord(data, 0, data.length);
          } catch (Throwable t2) { }            
        }
        try {
          store.closeRecordStore();
        } catch (Throwable t3) { }
      }
    }
  }

  public int getItemCount() {
    return items.size();
  }
  
  public String getItem(int index) {
    return items.elementAt(index).toString();
  }
  
  public int getValue(int index) {
    return ((Integer) values.elementAt(index)).intValue();
  }

  /**
   * Insert then trim: with 10 entries, insertItem("X", 500, 2) moves the old entries 2 to 8 to
   * positions 3 to 9 and discards the old entry 9. An index past the current size makes Vector
   * throw.
   */
  public void insertItem(String key, int value, int index) {
    items.insertElementAt(key.toString(), index);
    values.insertElementAt(new Integer(value), index);

    // Remove last item so the list keeps its size
    items.removeElementAt(items.size() - 1);

    values.removeElementAt(values.size() - 1);
  }

  private void readState(DataInputStream input) throws IOException {
    boolean vibraOn = input.readBoolean();
    boolean soundOn = input.readBoolean();

    // A record that holds only the two flags returns here with empty lists and does not apply the
    // flags to Fonts.
    if (input.available() > 0) {
      while (input.available() > 0) {
        items.addElement(input.readUTF());
        values.addElement(new Integer(input.readInt()));
      }
    } else
      return;
    
    Fonts.setVibraOn(vibraOn);
    Fonts.setSoundOn(soundOn);
  }

  private void writeState(DataOutputStream output) throws IOException {
    output.writeBoolean(Fonts.isVibraOn());
    output.writeBoolean(Fonts.isSoundOn());

    // Math.min writes only complete pairs if the two lists ever differ in length.
    for (int i = 0; i < Math.min(items.size(), values.size()); ++i) {
      output.writeUTF(items.elementAt(i).toString());
      output.writeInt(((Integer) values.elementAt(i)).intValue());
    }
  }

  public void save() {
    try {
      RecordStore store = RecordStore.openRecordStore("YUILHFS_CRAZY_SPACY",
          true);
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      DataOutputStream output = new DataOutputStream(byteOut);

      writeState(output);

      byte[] data = byteOut.toByteArray();

      try {
        // Overwrites record 1 and falls back to addRecord when it is missing; every other failure
        // in save is swallowed.
        store.setRecord(1, data, 0, data.length);
      } catch (InvalidRecordIDException e) {
        store.addRecord(data, 0, data.length);
      } catch (Exception e) { 
      }

      output.close();
      store.closeRecordStore();
    } catch (Throwable e) {
    }
  }

  /**
   * Created lazily, so the record load happens on the first call.
   */
  public static HistoryStore getInstance() {
    if (instance == null)
      instance = new HistoryStore();
    
    return instance;
  }
  
}
