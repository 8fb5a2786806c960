package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game's canvas and loop. Each frame it hands the keys pressed to the current state, then
 * updates and paints it and flushes. It never clears the screen: a state's picture stays until it
 * is drawn over. A change of state asked for in a callback takes place after that callback
 * returns. Every state callback runs on the loop's thread.
 */
public final class StateManager extends GameCanvas implements Runnable {

	/** Milliseconds a frame. */
	private static final int FRAME_TIME = 40;

	private final Hashtable states = new Hashtable();
	/** Keys pressed on the host's event thread, waiting for the loop. */
	private final Vector keys = new Vector();
	AbstractState current;
	private AbstractState next;
	private Object nextParam;
	public volatile boolean running = true;

	public StateManager() {
		super(false);
		setFullScreenMode(true);
	}

	public void addState(AbstractState state) {
		states.put(state.name, state);
	}

	public void changeState(String name) {
		changeState(name, null);
	}

	public void changeState(String name, Object param) {
		next = (AbstractState) states.get(name);
		nextParam = param;
	}

	protected void keyPressed(int keyCode) {
		keys.addElement(new Integer(keyCode));
	}

	public void run() {
		long last = System.currentTimeMillis();
		while (running) {
			switchState();
			while (!keys.isEmpty()) {
				int key = ((Integer) keys.elementAt(0)).intValue();
				keys.removeElementAt(0);
				current.onKey(key);
				switchState();
			}
			long now = System.currentTimeMillis();
			current.onUpdate((int) (now - last));
			last = now;
			switchState();
			current.onPaint(getGraphics());
			flushGraphics();
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
			}
		}
	}

	private void switchState() {
		if (next == null) {
			return;
		}
		AbstractState state = next;
		next = null;
		if (current != null) {
			current.onExit();
		}
		current = state;
		state.onEnter(nextParam);
	}
}
