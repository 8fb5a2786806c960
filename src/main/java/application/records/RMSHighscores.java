package application.records;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.RecordStoreHelper;

/**
 * The high score table as one record: the row count, then a name and its points for each row.
 */
public final class RMSHighscores implements RecordStoreHelper.Storable {

	public String[] nicknames;
	public int[] points;

	/**
	 * Used by RecordStoreHelper.load, which then fills the table from the record.
	 */
	public RMSHighscores() {
	}

	/**
	 * Keeps the given arrays, so changes to the table show in them.
	 */
	public RMSHighscores(String[] nicknames, int[] points) {
		this.nicknames = nicknames;
		this.points = points;
	}

	public byte[] toBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(nicknames.length);
		for (int i = 0; i < nicknames.length; i++) {
			out.writeUTF(nicknames[i]);
			out.writeInt(points[i]);
		}
		return bytes.toByteArray();
	}

	public void fromBytes(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		int rows = in.readInt();
		nicknames = new String[rows];
		points = new int[rows];
		for (int i = 0; i < rows; i++) {
			nicknames[i] = in.readUTF();
			points[i] = in.readInt();
		}
	}
}
