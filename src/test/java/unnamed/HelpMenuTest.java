package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class HelpMenuTest {

	@Test
	public void itemsRouteAndTheFocusedOneSways() throws Exception {
		start();
		go("StateMainMenu", FIRE);
		AbstractState help = go("StateHelpMenu", UP, UP, FIRE);
		assertTrue(MainMenuTest.focusSways(help, "ui"));
		go("StateHelpStory", DOWN, FIRE);
		go("StateHelpMenu", SOFT_RIGHT);
		go("StateHelpControls", DOWN, SOFT_LEFT);
		go("StateHelpMenu", SOFT_RIGHT);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateHelpMenu", UP, UP, FIRE);
		// The focus stays on Controls; down comes round to the tutorial. No game yet: it loads
		// level 0 at once.
		AbstractState loading = go("StateLoading", DOWN, FIRE);
		assertEquals("0", field(loading, "param"));
		go("StateGame", FIRE);
		assertEquals("0", GameSession.getInstance().activeRun);
	}
}
