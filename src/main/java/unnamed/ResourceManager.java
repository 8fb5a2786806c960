package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Loads pools of resources from resource lists and finds them by id. A list has a resource a
 * line: id, type, path and an argument, split by spaces; lines starting with # are comments.
 * Types: IMAGE (path: a PNG), SPRITE (a PNG of argument frames side by side), FONT (path: the
 * system font's size, argument: its style). Other types go to the listener.
 */
public final class ResourceManager {

	private static ResourceManager instance;

	/** A Hashtable of resources by id for each pool; the pool id is the index. */
	private final Vector pools = new Vector();

	public static ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	/**
	 * Loads the list as a new pool before it returns, reporting the progress of each resource to
	 * the listener; the last report is 100. A failure is reported as an error.
	 */
	public void loadResources(ResourceListener listener, String listPath) {
		short poolId = (short) pools.size();
		Hashtable pool = new Hashtable();
		pools.addElement(pool);
		try {
			Vector lines = new Vector();
			String[] all = readLines(listPath);
			for (int i = 0; i < all.length; i++) {
				if (all[i].length() > 0 && all[i].charAt(0) != '#') {
					lines.addElement(split(all[i], ' '));
				}
			}
			for (int i = 0; i < lines.size(); i++) {
				String[] f = (String[]) lines.elementAt(i);
				String argument = f.length > 3 ? f[3] : null;
				Object resource;
				if (f[1].equals("IMAGE")) {
					resource = Image.createImage(f[2]);
				} else if (f[1].equals("SPRITE")) {
					resource = new SpriteSheet(Image.createImage(f[2]), Integer.parseInt(argument));
				} else if (f[1].equals("FONT")) {
					resource = Font.getFont(Font.FACE_SYSTEM, Integer.parseInt(argument),
							Integer.parseInt(f[2]));
				} else {
					resource = listener.loadUnknownResource(poolId, f[0], f[1], f[2], argument);
				}
				pool.put(f[0], resource);
				listener.onResourcesLoadingProgress(poolId, (short) ((i + 1) * 100 / lines.size()),
						null);
			}
		} catch (IOException e) {
			listener.onResourcesLoadingProgress(poolId, (short) 0, listPath + ": " + e);
		}
	}

	/**
	 * @return the resource, or null when the pool does not hold it
	 */
	public Object getResource(String id, int poolId) {
		if (poolId < 0 || poolId >= pools.size()) {
			return null;
		}
		return ((Hashtable) pools.elementAt(poolId)).get(id);
	}

	/**
	 * Reads a UTF-8 text file from the class path as its lines.
	 */
	public static String[] readLines(String path) throws IOException {
		InputStream in = ResourceManager.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException("no such resource");
		}
		InputStreamReader reader = new InputStreamReader(in, "UTF-8");
		StringBuffer text = new StringBuffer();
		int c;
		while ((c = reader.read()) != -1) {
			if (c != '\r') {
				text.append((char) c);
			}
		}
		reader.close();
		return split(text.toString(), '\n');
	}

	/**
	 * Splits at each separator; runs of spaces count as one.
	 */
	public static String[] split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			if (i == text.length() || text.charAt(i) == separator) {
				if (separator != ' ' || i > start) {
					parts.addElement(text.substring(start, i));
				}
				start = i + 1;
			}
		}
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
