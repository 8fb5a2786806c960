package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import application.WagonsMIDlet;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LevelSelectTest {

	static byte[] record(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		byte[] data = rs.getRecord(1);
		rs.closeRecordStore();
		return data;
	}

	@Test
	public void levelsWrapAndOnlyUnlockedOnesStart() throws Exception {
		start();
		assertArrayEquals(new byte[] {1}, record("LevelsCompleted"));
		RecordStoreHelper.createStore("Game");
		go("StateMainMenu", FIRE);
		AbstractState select = go("StateSelectLevel", FIRE);
		assertArrayEquals(new byte[] {10, 0, 0}, record("LifeAndScore"));
		assertFalse(RecordStoreHelper.exists("Game"));
		SpriteSheet thumbnails = (SpriteSheet) field(select, "thumbnails");

		// Left from level 1 comes round to 12; right goes back to 1. The thumbnail's colour shows
		// beside the blocked image.
		press(LEFT);
		assertEquals(12, LevelSelectState.currentLevel);
		assertEquals(5, thumbnails.getFrame());
		assertTrue(shows(80, 110, 1, 1, 0xFFE645));
		assertTrue(shows(120, 150, 1, 1, 0x404040));
		press(RIGHT);
		assertEquals(1, LevelSelectState.currentLevel);
		assertEquals(0, thumbnails.getFrame());
		assertTrue(shows(80, 110, 1, 1, 0x6D7378));
		assertNotEquals(0x404040, pixel(120, 150));

		// Level 2 is locked: it shows the info text and ignores select.
		UiLayout ui = (UiLayout) field(select, "ui");
		assertNull(ui.getElement((Integer) field(select, "infoTextId")).text);
		press(RIGHT);
		assertEquals(TextIds.LEVEL_INFO, ui.getElement((Integer) field(select, "infoTextId")).text);
		press(FIRE);
		assertSame(select, manager.current);

		go("StateMainMenu", SOFT_RIGHT);
		assertFalse(MainMenuState.fromGame);

		// Level 1 on the first run goes through the tutorial and loading into the game.
		assertTrue(WagonsMIDlet.firstGameRun);
		go("StateSelectLevel", FIRE);
		go("StatePlayTutorial", LEFT, SOFT_LEFT);
		go("StateLoading", FIRE);
		go("StateGame", FIRE);
		assertNotNull(GameSession.getInstance().activeRun);
	}
}
