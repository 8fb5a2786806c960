package unnamed;

import static org.junit.Assert.*;

import application.WagonsMIDlet;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundPromptTest {

	@Test
	public void leftSoftKeyTurnsSoundOnAndGoesToTheMenu() throws Exception {
		Emulator.start();
		assertTrue(WagonsMIDlet.menuResourcesPoolID != -1);
		Emulator.press(Emulator.UP);
		assertEquals("StateSoundPrompt", Emulator.manager.current.name);
		Emulator.go("StateMainMenu", Emulator.SOFT_LEFT);
		assertTrue(WagonsMIDlet.soundEnabled);
		assertEquals("/menu.mid", SoundManager.getCurrentTrack());
		assertEquals(Player.STARTED, SoundManager.getMusicState());
	}
}
