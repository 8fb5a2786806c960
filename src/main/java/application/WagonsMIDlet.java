/*
 * Starts the game. On the first startApp it builds the state manager, loads the immediate resource
 * pool, registers each screen by name, queues the sound prompt, shows the canvas and starts the
 * loop thread; later startApp calls return early. The statics are state the screens share: pool
 * ids, the high score table, progress counters and the sound and pause flags. destroyApp clears
 * the loop's running flag before the host closes the MIDlet. As resource listener it records the
 * immediate pool's id at 100 percent and throws on any error or unknown type.
 */
package application;

import application.records.RMSHighscores;

import framework.MIDletTemplate;

import javax.microedition.lcdui.Display;

import unnamed.ExitConfirmState;
import unnamed.GameStandInState;
import unnamed.HelpMenuState;
import unnamed.HighscoresState;
import unnamed.LevelSelectState;
import unnamed.MainMenuState;
import unnamed.MiniMapState;
import unnamed.PauseState;
import unnamed.ResetScoresState;
import unnamed.ResourceListener;
import unnamed.ResourceManager;
import unnamed.RestartPromptState;
import unnamed.SoundManager;
import unnamed.SoundPromptState;
import unnamed.StandInState;
import unnamed.StateManager;

/**
 * The game's MIDlet: registers the screens, shows the sound prompt and runs the state loop. Its
 * statics hold what the screens share.
 */
public final class WagonsMIDlet extends MIDletTemplate implements ResourceListener {

	/** -1 until the menu pool is loaded. */
	public static short menuResourcesPoolID = -1;
	/**
	 * Stays -1 until onResourcesLoadingProgress sees 100, and getResource answers null for -1. A
	 * list with no resource lines never reports, so it then stays -1.
	 */
	public static short immediateResourcesPoolID = -1;

	public static RMSHighscores highscoresRecord;
	public static String[] highscoresNicknames = new String[5];
	public static int[] highscoresPoints = new int[5];

	public static int levelsComplete;
	public static byte lifeCount;
	public static int totalScore;
	public static boolean firstGameRun;
	public static int levelCount = 12;
	public static boolean soundEnabled;
	public static boolean gamePaused;

	private StateManager stateManager;

	static {
		// The default table, which ResetScoresState restores too.
		for (int i = 0; i < highscoresNicknames.length; i++) {
			highscoresNicknames[i] = "player";
			// The default points fall by 200 a row: 1000, 800, 600, 400, 200.
			highscoresPoints[i] = 1000 - i * 200;
		}
	}

	/**
	 * The menu music plays only while sound is on.
	 */
	public static void playMenuMusic() {
		if (soundEnabled) {
			SoundManager.playMusic("/menu.mid");
		}
	}

	protected void startApp() {
		// Called again after a pause: the screens are already running.
		if (stateManager != null) {
			return;
		}
		stateManager = new StateManager();
		// loadResources finishes before it returns, so the immediate pool id is already set before
		// the loop thread starts and any state's onEnter reads it.
		ResourceManager.getInstance().loadResources(this, "/ResImmediate.txt");

		StateManager m = stateManager;
		m.addState(new SoundPromptState("StateSoundPrompt", m));
		m.addState(new MainMenuState("StateMainMenu", m));
		m.addState(new ExitConfirmState("StateExitGame", m));
		m.addState(new HelpMenuState("StateHelpMenu", m));
		m.addState(new HighscoresState("StateHighScores", m));
		m.addState(new RestartPromptState("StateRestart", m));
		m.addState(new LevelSelectState("StateSelectLevel", m));
		m.addState(new PauseState("StatePause", m));
		m.addState(new MiniMapState("StateMiniMap", m));
		m.addState(new ResetScoresState("StateResetScores", m));

		// Stand-ins for the screens that are not in this code (stubs/)
		m.addState(new GameStandInState("StateGame", m));
		m.addState(new StandInState("StateLoading", m, "StateGame", "StateMainMenu"));
		m.addState(new StandInState("StateWorldMap", m, "StateLoading", "StateSelectLevel"));
		m.addState(new StandInState("StatePlayTutorial", m, "StateLoading", "StateSelectLevel"));
		m.addState(new StandInState("StateOptions", m, "StateResetScores", "StateMainMenu"));
		m.addState(new StandInState("StateCredits", m, null, "StateMainMenu"));
		m.addState(new StandInState("StateHelpStory", m, null, "StateHelpMenu"));
		m.addState(new StandInState("StateHelpControls", m, null, "StateHelpMenu"));

		// This only queues the change. The prompt's onEnter runs in the loop thread's first
		// switchState, after the thread is started below.
		m.changeState("StateSoundPrompt");
		Display.getDisplay(this).setCurrent(m);
		new Thread(m).start();
	}

	public void destroyApp(boolean unconditional) {
		// The loop reads this volatile flag once a frame, so it stops after the frame in progress.
		stateManager.running = false;
		super.destroyApp(unconditional);
	}

	public Object loadUnknownResource(short poolId, String id, String type, String path,
			String parent) {
		// Any type in the immediate list other than IMAGE, SPRITE or FONT ends loading with this
		// exception.
		throw new RuntimeException("Unknown resource type " + type + " of " + id);
	}

	public void onResourcesLoadingProgress(short poolId, short progress, String error) {
		if (error != null) {
			throw new RuntimeException("Error occurred while loading resources: " + error);
		}
		// Progress is (i + 1) * 100 / count, so it reaches 100 only on the last resource. With
		// three resources it goes 33, 66, 100.
		if (progress == 100) {
			immediateResourcesPoolID = poolId;
		}
	}
}
