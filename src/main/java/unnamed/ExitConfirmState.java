/*
 * Shows a confirmation screen for leaving the application. On entry it builds a one-text layout
 * the first time only, and it fetches the background image and the button sprite sheet from
 * ResourceManager pools on every entry. It drops those two references on exit. Painting draws the
 * background, two button frames in the bottom corners and then the layout. Key -7 goes back to
 * StateMainMenu, key -6 calls destroyApp(true) on the running MIDlet, and any other key is passed
 * to the layout.
 */
package unnamed;

import application.WagonsMIDlet;

import framework.MIDletTemplate;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExitConfirmState extends AbstractState implements StateListener {
	
	/**
	 * Built once, on the first entry, and kept after onExit, so later entries reuse the same
	 * layout and listener.
	 */
	private UiLayout menu;	
	private Image backgroundImage;
	private SpriteSheet buttonSprites;
	
	public ExitConfirmState(String name, StateManager stateManager) {
		super(name, stateManager);
	}

	public final boolean onEnter(Object param) {
		// The layout outlives onExit, so only the first entry pays for building it.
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
			// Frame 2 goes in the bottom-left corner and frame 3 in the bottom-right, each with
			// its bottom edge at y = 318 on the 240x320 layout.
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
		
		// The layout is not null-checked, so onPaint depends on onEnter having run at least once.
		menu.paint(g);
	}
	
	public final void onKey(int keyCode) {
		if (keyCode == -7) {
			stateManager.changeState("StateMainMenu");	
			return;
		}
		
		if (keyCode == -6) {
			MIDletTemplate.midlet.destroyApp(true);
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
				180, 
				160, 
				-1, 
				1,
				0, 
				10, 
				10, 
				TextIds.EXIT_PROMPT,
				0
			);
			
		} catch (Exception e) {
			// Any failure while building the layout becomes an unchecked exception that keeps only
			// the message, so it surfaces from onEnter.
			throw new RuntimeException(e.getMessage());
		}
		
	}
}
