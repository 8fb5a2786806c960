/*
 * Checks the main menu: sound is turned off at the prompt, the focus starts on Start and comes
 * round from the first item to the last, the focused item sways, and each item opens its screen,
 * from which the right soft key returns.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import application.WagonsMIDlet;

import org.junit.Test;

public class MainMenuTest {

	/** Whether the focused element of the state's layout sways within a second. */
	static boolean focusSways(AbstractState state, String layout) throws Exception {
		UiLayout ui = (UiLayout) field(state, layout);
		for (int i = 0; i < 40; i++) {
			// The sway shows as a nonzero horizontal offset; 40 polls 25 ms apart cover the
			// second.
			if (ui.getElement(ui.focusedElement).dx != 0) {
				return true;
			}
			Thread.sleep(25);
		}
		return false;
	}

	@Test
	public void itemsRouteAndTheFocusedOneSways() throws Exception {
		start();
		// Sound off: no music.
		AbstractState menu = go("StateMainMenu", SOFT_RIGHT);
		assertFalse(WagonsMIDlet.soundEnabled);
		assertNull(SoundManager.getCurrentTrack());

		// No game: five items, no Continue; the focus starts on Start.
		UiLayout ui = (UiLayout) field(menu, "menu");
		assertEquals(ui.focusedElement, field(menu, "startButtonId"));
		press(DOWN);
		assertEquals(ui.focusedElement, field(menu, "highScoresButtonId"));
		assertTrue(focusSways(menu, "menu"));
		// Two presses up from High scores pass Start and come round to Credits, the last item.
		press(UP);
		press(UP);
		assertEquals(ui.focusedElement, field(menu, "creditsButtonId"));

		// Down from Credits comes round to Start.
		go("StateSelectLevel", DOWN, FIRE);
		go("StateMainMenu", SOFT_RIGHT);
		// The left soft key also selects the focused item.
		go("StateHighScores", DOWN, SOFT_LEFT);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateOptions", DOWN, DOWN, FIRE);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateHelpMenu", UP, UP, FIRE);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateCredits", UP, FIRE);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateExitGame", SOFT_RIGHT);
	}
}
