package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import application.WagonsMIDlet;

import org.junit.Test;

public class PauseBannerTest {

	@Test
	public void theBannerSwaysOverTheGameAndLeadsBackOrToTheMenu() throws Exception {
		startGame();
		MapEntity[] game = GameSession.getInstance().entities;

		AbstractState pause = go("StatePause", SOFT_LEFT);
		assertTrue(WagonsMIDlet.gamePaused);
		// The band is drawn over the game's picture, which stays above it.
		assertTrue(shows(2, 150, 1, 1, 0xa00000));
		assertTrue(shows(2, 100, 1, 1, 0x204020));
		int angle = (Integer) field(pause, "swayAngle");
		Thread.sleep(200);
		assertNotEquals(angle, field(pause, "swayAngle"));

		go("StateGame", '#');
		assertFalse(WagonsMIDlet.gamePaused);
		go("StatePause", SOFT_LEFT);
		go("StateGame", SOFT_LEFT);
		go("StatePause", SOFT_LEFT);

		// The menu after a game shows Continue first, which goes on with the same game.
		AbstractState menu = go("StateMainMenu", SOFT_RIGHT);
		assertEquals(field(menu, "continueButtonId"), ((UiLayout) field(menu, "menu")).focusedElement);
		go("StateGame", FIRE);
		assertSame(game, GameSession.getInstance().entities);
	}
}
