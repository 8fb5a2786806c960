package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class MiniMapTest {

	@Test
	public void theMapIsDrawnOnceFromTheLevelAndKept() throws Exception {
		startGame();
		go("StateMiniMap", SOFT_RIGHT);

		// Outside the grid the flat colour; inside it the tiles' colours from the palette.
		assertTrue(shows(50, 50, 1, 1, 0x580A0A));
		int[] palette = PixelUtils.buildPalette(new int[][] {{254, 225, 158, 0}, {88, 10, 10, 128}},
				256);
		byte[] ground = MapData.tiles[20 * MapData.columns + 16].frameMap;
		assertTrue(shows(140, 175, 1, 1, palette[ground[0] + 64], palette[ground[1] + 64]));
		// The dotted line between the train's entities, and the pointer in the middle.
		assertTrue(shows(105, 205, 40, 8, 0x121212));
		assertTrue(shows(105, 205, 40, 8, 0xff0000));
		assertTrue(shows(114, 149, 12, 12, 0x00ff00));

		// The picture stays while the state draws nothing more.
		int[] before = {pixel(50, 50), pixel(140, 175), pixel(120, 155)};
		Thread.sleep(300);
		assertArrayEquals(before, new int[] {pixel(50, 50), pixel(140, 175), pixel(120, 155)});

		// With the map's corner in the middle and the engine past the left edge, the line to the
		// first wagon keeps its slope where it comes into sight.
		go("StateGame", SOFT_LEFT);
		GameSession session = GameSession.getInstance();
		session.mapOrigin.x = 0;
		session.mapOrigin.y = 0;
		session.entities[0].position.x = 500 << 11;
		session.entities[0].position.y = 300 << 11;
		go("StateMiniMap", SOFT_RIGHT);
		assertTrue(shows(28, 106, 5, 5, 0x121212, 0xff0000));
		go("StateGame", FIRE);
		go("StateMiniMap", SOFT_RIGHT);
		go("StateMainMenu", SOFT_RIGHT);
		assertTrue(MainMenuState.fromGame);
	}
}
