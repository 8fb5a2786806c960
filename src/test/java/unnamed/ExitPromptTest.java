/*
 * Checks the exit prompt: from the main menu the right soft key opens it and goes back, and the
 * left soft key stops the manager and ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import framework.MIDletTemplate;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitPromptTest {

	@Test
	public void rightSoftKeyGoesBackAndLeftSoftKeyEndsTheMidlet() throws Exception {
		start();
		go("StateMainMenu", FIRE);
		go("StateExitGame", SOFT_RIGHT);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateExitGame", SOFT_RIGHT);
		press(SOFT_LEFT);
		assertFalse(manager.running);
		assertNotSame(MIDletTemplate.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
