/*
 * Asks whether to reset the high score table, using the same layout, background and corner buttons
 * as the other prompt screens. Key -6 requests StateHighScores, rewrites the table in
 * WagonsMIDlet.highscoresRecord to default names and falling scores, and saves it under
 * "Highscores". Key -7 returns to StateOptions, and any other key goes to the layout. The layout
 * is built once and kept; the images are fetched on entry and released on exit.
 */
package unnamed;

import application.WagonsMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResetScoresState extends AbstractState implements StateListener {

	private UiLayout menu;
	
	private Image backgroundImage;
	private SpriteSheet buttonSprites;

	public ResetScoresState(String name, StateManager stateManager) {
		super(name, stateManager);
	}

	public final boolean onEnter(Object param) {
		// Built only on the first entry; onPaint relies on it being present.
		if (menu == null) {
			createMenu();
		}
		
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
		
		return true;
	}
	
	public final void onExit() {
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
				2
			);
					
			buttonSprites.drawFrame(
					g, 
					240 - buttonSprites.width - 1,
					318 - buttonSprites.height,
					3
				);
		}
		
		menu.paint(g);
	}
	
	public final void onKey(int keyCode) {
		if (keyCode == -6) {
			// The state change is requested before the table is rewritten and saved.
			stateManager.changeState("StateHighScores");
			
			// restore the default high score table
			for (int i = 0; i < WagonsMIDlet.highscoresNicknames.length; ++i) {
				WagonsMIDlet.highscoresRecord.nicknames[i] = "player";
				// Scores fall by 200 per rank: rank 0 gets 1000, rank 1 gets 800, and rank 4 gets
				// 200. A sixth entry would get 0.
				WagonsMIDlet.highscoresRecord.points[i] = 1000 - i * 200;
			}
			// Writes the whole record to persistent storage straight away.
			RecordStoreHelper.save("Highscores", WagonsMIDlet.highscoresRecord);
			return;
		}
		
		if (keyCode == -7) {
			stateManager.changeState("StateOptions");
			return;
		}
		
		menu.handleKey(keyCode);
	}
	
	public final void onMenuSelect(int selectedElementID) {
		
	}
	
	private void createMenu() {
		
		try {
			int[] ratios = { 30, 40, 30 };
			int[] set = { -1 };
			
			menu = UiLayout.create(1, ratios, set, 240, 
					320, (byte) 0, (byte) 0);
			menu.listener = this;
			
			
			menu.addText(
					216, 
					320, 
					-1, 
					1,
					0, 
					10, 
					10, 
					TextIds.RESET_SCORES_PROMPT,
					0);
			
		} catch (Exception e) {
			// Keeps only the message of any failure while building the layout and rethrows it
			// unchecked.
			throw new RuntimeException(e.getMessage());
		}
		
	}
}
