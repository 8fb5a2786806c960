package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class RestartPromptTest {

	@Test
	public void afterAGameStartAndTutorialGoThroughThePrompt() throws Exception {
		startGame();
		go("StatePause", SOFT_LEFT);
		go("StateMainMenu", SOFT_RIGHT);

		// The tutorial after a game: with a parameter the prompt leads to level 0.
		go("StateHelpMenu", UP, UP, FIRE);
		go("StateRestart", FIRE);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateHelpMenu", UP, UP, FIRE);
		go("StateRestart", FIRE);
		AbstractState loading = go("StateLoading", FIRE);
		assertEquals("0", field(loading, "param"));

		// Start after a game: without a parameter it leads to level select.
		go("StateGame", FIRE);
		go("StatePause", SOFT_LEFT);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateRestart", DOWN, FIRE);
		go("StateSelectLevel", SOFT_LEFT);
	}
}
