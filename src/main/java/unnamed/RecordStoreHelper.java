package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * Record stores holding Storable records.
 */
public final class RecordStoreHelper {

	/**
	 * A record that becomes bytes and back; it has a public constructor without arguments.
	 */
	public interface Storable {

		public byte[] toBytes() throws IOException;

		public void fromBytes(byte[] data) throws IOException;
	}

	public static boolean exists(String name) {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].equals(name)) {
				return true;
			}
		}
		return false;
	}

	public static void createStore(String name) throws Exception {
		RecordStore.openRecordStore(name, true).closeRecordStore();
	}

	/**
	 * Writes the record as the store's first record, which it replaces.
	 */
	public static void save(String name, Storable record) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] data = record.toBytes();
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param type a Storable class
	 * @return a record of that class made from each of the store's records
	 */
	public static Vector load(String name, Class type) throws Exception {
		RecordStore store = RecordStore.openRecordStore(name, false);
		Vector records = new Vector();
		for (int id = 1; id < store.getNextRecordID(); id++) {
			Storable record = (Storable) type.newInstance();
			record.fromBytes(store.getRecord(id));
			records.addElement(record);
		}
		store.closeRecordStore();
		return records;
	}

	public static void delete(String name) {
		try {
			RecordStore.deleteRecordStore(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
