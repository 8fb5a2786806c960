/*
 * Puts a score into the saved table, goes from the options to the reset prompt, backs out once,
 * confirms the second time, and checks that the high-score screen and the store both hold the
 * default table again.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import application.WagonsMIDlet;
import application.records.RMSHighscores;

import org.junit.Test;

public class ResetScoresTest {

	@Test
	public void resetFromOptionsShowsAndSavesTheDefaultTable() throws Exception {
		start();
		// A game put a score in the table.
		WagonsMIDlet.highscoresRecord.nicknames[0] = "ace";
		WagonsMIDlet.highscoresRecord.points[0] = 5000;
		RecordStoreHelper.save("Highscores", WagonsMIDlet.highscoresRecord);

		go("StateMainMenu", FIRE);
		go("StateOptions", DOWN, DOWN, FIRE);
		go("StateResetScores", FIRE);
		go("StateOptions", SOFT_RIGHT);
		go("StateResetScores", SOFT_LEFT);
		AbstractState highscores = go("StateHighScores", SOFT_LEFT);
		assertEquals("1\n2\n3\n4\n5\n|player\nplayer\nplayer\nplayer\nplayer\n"
				+ "|1000\n800\n600\n400\n200\n", HighscoresTest.table(highscores));
		// Reading the store back shows the reset was written, not only drawn.
		RMSHighscores saved = (RMSHighscores) RecordStoreHelper.load("Highscores",
				RMSHighscores.class).elementAt(0);
		assertEquals("player", saved.nicknames[0]);
		assertEquals(1000, saved.points[0]);
	}
}
