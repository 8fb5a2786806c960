/*
 * Main menu: the constructor works out from the record stores whether a saved game exists and
 * whether this is the first run. Each onEnter starts loading the menu resource pool if needed,
 * rebuilds the button list, which gains a Continue row when returning from a game or when a save
 * exists, and makes sure menu music plays. onUpdate sways the focused button, and onKey recentres
 * it before passing keys to the layout, which reports chosen buttons back through onMenuSelect.
 * The resource callback records the pool id that onEnter passes to getResource.
 */
package unnamed;

import application.WagonsMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuState extends AbstractState implements StateListener, ResourceListener {

	private UiLayout menu;
	
	private int continueButtonId;
	private int startButtonId;
	private int highScoresButtonId;
	private int optionsButtonId;
	private int moreGamesButtonId;
	private int creditsButtonId;
	private int helpButtonId;
	
	private Image backgroundImage;
	private SpriteSheet buttonSprites;
	
	/**
	 * Both flags are shared with HelpMenuState, which reads them to decide whether the tutorial
	 * needs a restart prompt.
	 */
	public static boolean hasSavedGame;
	public static boolean fromGame;
	
	private int angle;

		
	public MainMenuState(String name, StateManager stateManager) {
		super(name, stateManager);

		// A save counts only when both the game and the last-level stores exist; the first run is
		// judged by the game store alone.
		hasSavedGame = RecordStoreHelper.exists("Game")
					   && RecordStoreHelper.exists("LastLevel"); 
		WagonsMIDlet.firstGameRun = RecordStoreHelper.exists("Game") ? false : true;		
	}

	public final boolean onEnter(Object param) {
		
		stateManager.getKeyStates();
		
		// обязательно загрузка меню
		if (WagonsMIDlet.menuResourcesPoolID == -1) {
			ResourceManager.getInstance().loadResources(this, "/ResMenu.txt");
		}
		
		// A Boolean argument sets fromGame; a null argument keeps the previous value.
		if (param != null) {
			fromGame = ((Boolean) param).booleanValue();
		}
		
		// Rebuilt on every entry, because onExit drops the layout and the Continue row depends on
		// the current flags.
		createMenu();
		
		backgroundImage = (Image) ResourceManager.getInstance()
			.getResource(
				"MENU_BACKGROUND", 
				WagonsMIDlet.menuResourcesPoolID
			);
		
		buttonSprites 	= (SpriteSheet) ResourceManager.getInstance()
			.getResource(
				"SPRITE_BUTTONS",
				WagonsMIDlet.immediateResourcesPoolID
			);

		// Stops music still playing while sound is disabled; a missing track starts menu music.
		if (!WagonsMIDlet.soundEnabled
			&& SoundManager.getMusicState() != 0) {
			SoundManager.stopMusic();
		}
		
		if (SoundManager.getCurrentTrack() == null) {
			WagonsMIDlet.playMenuMusic();
		}
		
		angle = 0;
		
		return true;
	}
	
	public final void onExit() {
		menu = null;
		backgroundImage = null;
		
		buttonSprites = null;
	}
	
	public final void onPaint(Graphics g) {
		if (backgroundImage != null) {
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}

		if (buttonSprites != null) {
			buttonSprites.drawFrame(
				g, 
				1, 
				318 - buttonSprites.height,
				6
			);
					
			buttonSprites.drawFrame(
					g, 
					240 - buttonSprites.width - 1,
					318 - buttonSprites.height,
					5
				);
		}
		
		menu.paint(g);
	}
	
	public final void onUpdate(int delta) {
		// focused item sways sideways
		menu.getElement(menu.focusedElement).setPosition(
		(3 * TrigTables.cos(angle)) >> Scale.shift,
		0, TextRenderer.get());
		
		angle += delta / 3;
		angle %= 360;
	}
	
	public final void onKey(int keyCode) {
		if (keyCode == -7) {
			stateManager.changeState("StateExitGame");
			return;
		}
		
		if (keyCode == -6) {
			keyCode = -5;
		}
		
		// Recentres the current button first so that, if the key moves focus, the old button is
		// not left offset.
		menu.getElement(menu.focusedElement).setPosition(
				0, 0,
				TextRenderer.get());
		menu.handleKey(keyCode);
	}
	
	public final void onMenuSelect(int selectedElementID) {
		
		if (selectedElementID == creditsButtonId) {
			stateManager.changeState("StateCredits");	
		} else if (selectedElementID == startButtonId) {
			// With a game in progress or saved, Start goes through the restart state unless all
			// levels are unlocked.
			if (fromGame || hasSavedGame) {
				if (!SettingsFlags.allLevelsUnlocked) {
					stateManager.changeState("StateRestart");
					return;
				}
			}
			
			stateManager.changeState("StateSelectLevel");
			
		} else if (selectedElementID == highScoresButtonId) {
			stateManager.changeState("StateHighScores");
		} else if (selectedElementID == moreGamesButtonId) {
			stateManager.changeState("MoreGamesAppState");
		
		} else if (selectedElementID == helpButtonId) {
			stateManager.changeState("StateHelpMenu");
		} else if (selectedElementID == optionsButtonId) {
			stateManager.changeState("StateOptions");
		} else if (selectedElementID == continueButtonId) {			
			
			if (hasSavedGame) {
				stateManager.changeState("StateLoading", "RMS");
			} else {
				// Without a saved game, continue picks in order: a requested resume reloads
				// currentLevel, an active run returns to the game, otherwise the next level
				// starts; levels 1, 5, 9 and so on go through the world map first.
				if (GameSession.getInstance().resumeRequested) {
					if (LevelSelectState.currentLevel % 4 
						== 1) {
						// Если скоро начнется смена миров
						stateManager.changeState("StateWorldMap", 
							String.valueOf(LevelSelectState.currentLevel));
					} else {
						stateManager.changeState("StateLoading", 
							String.valueOf(LevelSelectState.currentLevel));
					}
				} else if (GameSession.getInstance().activeRun != null) {
					stateManager.changeState("StateGame", "PlayMusic");
				} else {
					++LevelSelectState.currentLevel;
					if (LevelSelectState.currentLevel % 4 
						== 1) {
						// Если скоро начнется смена миров
						stateManager.changeState("StateWorldMap", 
							String.valueOf(LevelSelectState.currentLevel));
					} else {
						stateManager.changeState("StateLoading", 
							String.valueOf(LevelSelectState.currentLevel));
					}
				}
			}
				
			// Cleared after any continue, so the saved game is offered only once per session.
			hasSavedGame = false;
		}
	}
	
	private void createMenu() {
		
		try {
			int[] ratios = { 13, 10, 10, 10, 10, 10, 10, 10, 15 };
			int[] set = { -1 };
			
			// Six rows when Continue is shown, five otherwise; the row counter below shifts the
			// other buttons down by one when Continue occupies row 0.
			menu = UiLayout.create(
				fromGame || hasSavedGame ? 6 : 5,
				ratios, 
				set, 
				240, 
				320, 
				(byte) 0, 
				(byte) 0
			);
			menu.listener = this;
			
			
			int row = 0;
			if (fromGame || hasSavedGame) {
				continueButtonId = menu.addButton(4, row++, 
					1, 0, null, TextIds.CONTINUE);
			}
				
			startButtonId = menu.addButton(4, row++, 
				2, 0, null, TextIds.START);
			
			highScoresButtonId = menu.addButton(4, row++, 
				3, 0, null, TextIds.HIGH_SCORES);
			
			optionsButtonId = menu.addButton(4, row++, 
				4, 0, null, TextIds.OPTIONS);
			
			helpButtonId = menu.addButton(4, row++, 
				5, 0, null, TextIds.HELP);
			
			creditsButtonId = menu.addButton(4, row, 
				6, 0, null, TextIds.CREDITS);
			
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
		
	}

	public final Object loadUnknownResource(short typeID, String resourceName,
			String loadParam, String idField, String typeField) {
		// Every resource in the menu pool must be of a type ResourceManager handles itself; any
		// other type ends loading with an exception.
		throw new RuntimeException("This method is not implemented. " +
				"ResourcesManager should know all types of common resources we want to " +
				"load in BreakQuestMIDlet.");
	}

	public final synchronized void onResourcesLoadingProgress(short poolID,
			short progress, String lastLoadingError) {		

		if (lastLoadingError != null) {
			throw new RuntimeException(
				("Error occurred while loading menus resources: ") + lastLoadingError);
		}

		// Keeps the first pool id reported, whatever the progress value, so later callbacks cannot
		// change it.
		if (WagonsMIDlet.menuResourcesPoolID == -1) {
			WagonsMIDlet.menuResourcesPoolID = poolID;
		}
	}
}
