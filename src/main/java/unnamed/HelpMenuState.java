package unnamed;

import application.WagonsMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Help menu with three buttons that open the tutorial, the story and the controls screens.
 */
public final class HelpMenuState extends AbstractState
implements StateListener
{
	private UiLayout ui;
	private int tutorialButtonId;
	private int storyButtonId;
	private int controlsButtonId;
	
	private Image backgroundImage;
	private SpriteSheet buttons;
	private int angle;

	public HelpMenuState(String name, StateManager stateManager)
	{
		super(name, stateManager);
	}

	public boolean onEnter(Object arg)
	{
		// Discard previous keyStates
		stateManager.getKeyStates();
		
		// Create menu when entering state the first time
		if (ui == null) createMenu();
		// Get pointers to sprite resources
		
		backgroundImage = (Image)ResourceManager.getInstance().getResource("MENU_BACKGROUND",
				WagonsMIDlet.menuResourcesPoolID);
		buttons = (SpriteSheet)ResourceManager.getInstance().getResource("SPRITE_BUTTONS",
				WagonsMIDlet.immediateResourcesPoolID);
		
		// The sway of the focused button restarts from zero on every entry.
		angle = 0;
		return true;
	}
	
	public void onExit()
	{
		backgroundImage = null;
		buttons = null;
	}

	public void onPaint(Graphics g)
	{
		if (backgroundImage != null)
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (buttons != null)
		{
			buttons.drawFrame(g, 1,
					318-buttons.height,
					6);
			buttons.drawFrame(g, 240-buttons.width-1,
					318-buttons.height,
					4);
		}
		
		ui.paint(g);
	}

	public void onUpdate(int msElapsed)
	{
		// Frames of 1 ms or less are skipped; msElapsed/3 would be 0 and the button would not
		// move.
		if (msElapsed <= 1) return;
		
		// The angle advances one degree per 3 ms. With msElapsed = 30 it moves 10 degrees, and a
		// full swing takes 1080 ms.
		angle += msElapsed/3;
		angle %= 360;
		ui.getElement(ui.focusedElement).setPosition(
				(TrigTables.sin(angle)*3)>>Scale.shift, 0, TextRenderer.get());
	}
	
	/**
	 * Handles commands and keys. For accepting either use key.
	 * @param key
	 */
	public void onKey(int key)
	{
		// The right soft key goes back to the main menu.
		if (key == -7)
			stateManager.changeState("StateMainMenu");
		else
		{
			// treat the left soft key as fire
			if (key == -6) key = -5;
			// The focused button is centred before the layout handles the key.
			ui.getElement(ui.focusedElement).setPosition(0, 0, TextRenderer.get());
			ui.handleKey(key);
		}
	}
	
	public void onMenuSelect(int buttonID)
	{
		if (buttonID == tutorialButtonId)
		{
			// After a game, or when a save exists, the tutorial goes through StateRestart while it
			// has not been skipped. Otherwise it loads level 0 directly.
			if ((MainMenuState.fromGame == true ||
					MainMenuState.hasSavedGame == true) &&
					!SettingsFlags.tutorialSkipped)
				stateManager.changeState("StateRestart", "Tutorial");
			else
				stateManager.changeState("StateLoading", String.valueOf(0));
		}
		else
			if (buttonID == storyButtonId)
				stateManager.changeState("StateHelpStory");
			else
				if (buttonID == controlsButtonId)
					stateManager.changeState("StateHelpControls");
	}
	
	private void createMenu()
	{
		try {
			// The returned ids are what onMenuSelect compares against.
			ui = UiLayout.create(3,
					new int[] {13, 15, 10, 10, 10, 10, 10, 10, 10},
					new int[] {-1},
					240, 320,
					(byte) 0, (byte) 0);
			ui.listener = this;
			tutorialButtonId = ui.addButton(
					4,
					0,
					2,
					0,
					null,
					TextIds.TUTORIAL); // text resource identifier
			storyButtonId = ui.addButton(
					4,
					1,
					3,
					0,
					null,
					TextIds.STORY); // text resource identifier
			controlsButtonId = ui.addButton(
					4,
					2,
					4,
					0,
					null,
					TextIds.CONTROLS); // text resource identifier
		} catch (Exception e) { throw new RuntimeException(e.getMessage()); }
	}
}
