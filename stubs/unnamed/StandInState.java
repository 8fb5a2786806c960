package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for a screen that is not in this code (loading, world map, tutorial, options,
 * credits, story, controls). It shows its name; fire or the left soft key goes on to the next
 * screen with the parameter it was given, the right soft key goes back.
 */
public final class StandInState extends AbstractState {

	private final String nextName, backName;
	private Object param;

	/**
	 * @param nextName null where the screen leads on to none
	 */
	public StandInState(String name, StateManager stateManager, String nextName, String backName) {
		super(name, stateManager);
		this.nextName = nextName;
		this.backName = backName;
	}

	public boolean onEnter(Object param) {
		this.param = param;
		return true;
	}

	public void onExit() {
		param = null;
	}

	public void onPaint(Graphics g) {
		g.setColor(0x202040);
		g.fillRect(0, 0, 240, 320);
		g.setColor(0xffffff);
		g.drawString(name + (param != null ? " " + param : ""), 120, 150,
				Graphics.TOP | Graphics.HCENTER);
	}

	public void onKey(int keyCode) {
		if ((keyCode == -6 || keyCode == -5) && nextName != null) {
			stateManager.changeState(nextName, param);
		} else if (keyCode == -7) {
			stateManager.changeState(backName);
		}
	}
}
