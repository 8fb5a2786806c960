package framework;

import javax.microedition.midlet.MIDlet;

/**
 * Base of the game's MIDlet: keeps the running instance where the screens can reach it.
 */
public abstract class MIDletTemplate extends MIDlet {

	/** The running MIDlet. */
	public static MIDletTemplate midlet;

	protected MIDletTemplate() {
		midlet = this;
	}

	protected void pauseApp() {
	}

	/**
	 * Ends the MIDlet; the host then closes it.
	 */
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
