/*
 * Runs the MIDlet with a file record store in a new home folder, checks that the default table is
 * saved and shown, then edits the stored table and restarts to see the edit.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import application.records.RMSHighscores;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class HighscoresTest {

	/** The table's columns as the screen shows them: ranks, names, points. */
	static String table(AbstractState highscores) throws Exception {
		// The layout's first three elements hold the columns, each text one line per rank ending
		// in a newline, as the expected strings show.
		UiLayout ui = (UiLayout) field(highscores, "ui");
		return ui.getElement(1).text + "|" + ui.getElement(2).text + "|" + ui.getElement(3).text;
	}

	@Test
	public void theTableIsSavedOnTheFirstRunAndReadOnTheNext() throws Exception {
		// A new temporary folder as user.home gives the file store an empty start, so the default
		// table must be written by this run.
		File home = Files.createTempDirectory("highscores").toFile();
		System.setProperty("user.home", home.getPath());
		start("file");
		// The first run saves the default table.
		RMSHighscores saved = (RMSHighscores) RecordStoreHelper.load("Highscores",
				RMSHighscores.class).elementAt(0);
		assertArrayEquals(new int[] {1000, 800, 600, 400, 200}, saved.points);

		go("StateMainMenu", FIRE);
		// Down moves the menu's focus from Start to High scores.
		AbstractState highscores = go("StateHighScores", DOWN, FIRE);
		assertEquals("1\n2\n3\n4\n5\n|player\nplayer\nplayer\nplayer\nplayer\n"
				+ "|1000\n800\n600\n400\n200\n", table(highscores));
		// The diamonds animate.
		SpriteSheet diamond = (SpriteSheet) field(highscores, "diamond");
		int frame = diamond.getFrame();
		Thread.sleep(300);
		assertNotEquals(frame, diamond.getFrame());

		// A score saved in the store shows after a restart.
		saved.nicknames[1] = "ace";
		saved.points[1] = 900;
		// The edit goes only to the store; the MIDlet is then ended through the exit prompt, and
		// start launches it anew because the manager no longer runs.
		RecordStoreHelper.save("Highscores", saved);
		go("StateMainMenu", SOFT_RIGHT);
		go("StateExitGame", SOFT_RIGHT);
		press(SOFT_LEFT);
		start("file");
		go("StateMainMenu", FIRE);
		highscores = go("StateHighScores", DOWN, FIRE);
		// The second rank now reads ace with 900, between the unchanged first and third rows.
		assertTrue(table(highscores).contains("|player\nace\nplayer"));
		assertTrue(table(highscores).contains("|1000\n900\n600"));
		go("StateMainMenu", SOFT_RIGHT);
	}
}
