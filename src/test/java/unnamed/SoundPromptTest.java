/*
 * Checks the sound prompt: Up and Down leave it in place, and fire turns sound on and goes to the
 * main menu with the menu track started.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import application.WagonsMIDlet;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundPromptTest {

	@Test
	public void fireTurnsSoundOnAndGoesToTheMenu() throws Exception {
		start();
		// The menu resources are loaded by the time the prompt shows.
		assertTrue(WagonsMIDlet.menuResourcesPoolID != -1);
		press(UP);
		press(DOWN);
		assertEquals("StateSoundPrompt", manager.current.name);
		go("StateMainMenu", FIRE);
		assertTrue(WagonsMIDlet.soundEnabled);
		assertEquals("/menu.mid", SoundManager.getCurrentTrack());
		assertEquals(Player.STARTED, SoundManager.getMusicState());
	}
}
