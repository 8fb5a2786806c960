package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. StateManager calls these on its own thread: onEnter when the screen
 * is shown, then onKey, onUpdate and onPaint each frame, and onExit when another one is shown.
 */
public abstract class AbstractState {

	public final String name;
	protected final StateManager stateManager;

	public AbstractState(String name, StateManager stateManager) {
		this.name = name;
		this.stateManager = stateManager;
	}

	public abstract boolean onEnter(Object param);

	public abstract void onExit();

	public abstract void onPaint(Graphics g);

	public abstract void onKey(int keyCode);

	/**
	 * @param ms time since the previous frame
	 */
	public void onUpdate(int ms) {
	}
}
