package unnamed;

import framework.MIDletTemplate;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator without a window, once a JVM, and drives it through its keys.
 */
final class Emulator {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
			SOFT_RIGHT = -7;

	static StateManager manager;

	/**
	 * Starts the MIDlet, or again after it ended.
	 * @param rms memory, or file: kept under user.home
	 */
	static StateManager start(String rms) throws Exception {
		if (manager == null || !manager.running) {
			manager = null;
			Headless.main(new String[] {"--rms", rms, "--resizableDevice", "240", "320",
					"--appclassloader", "system", "application.WagonsMIDlet"});
			for (int i = 0; i < 100 && manager == null; i++) {
				Thread.sleep(50);
				manager = (StateManager) Display.getDisplay(MIDletTemplate.midlet).getCurrent();
			}
			waitFor("StateSoundPrompt");
		}
		return manager;
	}

	static StateManager start() throws Exception {
		return start("memory");
	}

	/** Starts the MIDlet and a game of level 0, through the help menu's tutorial. */
	static void startGame() throws Exception {
		start();
		go("StateMainMenu", FIRE);
		go("StateHelpMenu", UP, UP, FIRE);
		go("StateGame", FIRE, FIRE);
	}

	/** Presses and releases the key, then lets the loop handle it. */
	static void press(int key) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
		Thread.sleep(250);
	}

	/** Presses the keys in turn, then waits until the state of that name is shown. */
	static AbstractState go(String state, int... keys) throws Exception {
		for (int key : keys) {
			press(key);
		}
		return waitFor(state);
	}

	static AbstractState waitFor(String state) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (manager.current != null && manager.current.name.equals(state)) {
				Thread.sleep(100);
				return manager.current;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not shown: " + state + ", but "
				+ (manager.current == null ? null : manager.current.name));
	}

	/** A private field of a state. */
	static Object field(Object state, String name) throws Exception {
		Field field = state.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(state);
	}

	/**
	 * Whether a pixel of the rectangle shows one of the colours within two seconds: the loop may
	 * be in the middle of a frame.
	 */
	static boolean shows(int x, int y, int width, int height, int... colours) throws Exception {
		for (int k = 0; k < 40; k++) {
			for (int i = x; i < x + width; i++) {
				for (int j = y; j < y + height; j++) {
					for (int colour : colours) {
						if (pixel(i, j) == colour) {
							return true;
						}
					}
				}
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** The screen's pixel, RGB. */
	static int pixel(int x, int y) throws Exception {
		Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
		buffer.setAccessible(true);
		int[] rgb = new int[1];
		((Image) buffer.get(manager)).getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
