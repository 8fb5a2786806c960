/*
 * Asks for confirmation before restarting, with the same background, corner buttons and
 * single-text layout as the other prompts. Any non-null entry parameter sets autoStart. Key -6 or
 * -5 then goes to StateLoading with "0" when autoStart is set, and otherwise to StateSelectLevel.
 * Key -7 goes back to StateMainMenu, and any other key is passed to the layout. The layout is
 * built once; the images are fetched on each entry and dropped on exit.
 */
package unnamed;

import application.WagonsMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RestartPromptState extends AbstractState implements StateListener {
	
	private UiLayout menu;	
	private Image backgroundImage;
	private SpriteSheet buttonSprites;

	private boolean autoStart;
	
	public RestartPromptState(String name, StateManager stateManager) {
		super(name, stateManager);
	}

	public final boolean onEnter(Object param) {
		// Only whether a parameter was passed matters, not its value. For example, Boolean(false)
		// still sets autoStart.
		this.autoStart = param != null;
		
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
		if (keyCode == -6
			|| keyCode == -5) {
			if (autoStart) {
				// The level is passed as the string "0", so auto start always loads level 0.
				stateManager.changeState("StateLoading", String.valueOf(0));
			} else {
				stateManager.changeState("StateSelectLevel");	
			}
			return;
		}
		
		if (keyCode == -7) {
			stateManager.changeState("StateMainMenu");	
			return;
		}

		menu.handleKey(keyCode);
	}
	
	public final void onMenuSelect(int selectedElementID) {
		
	}
	
	private void createMenu() {
		
		try {
			// Unlike the other prompts, the rows are split 37/40/23 instead of 30/40/30.
			int[] ratios = { 37, 40, 23};
			int[] set = { -1 };
			
			menu = UiLayout.create(1, ratios, set, 240, 
					320, (byte) 0, (byte) 0);
			menu.listener = this;
			
			int el = menu.addText(
					240, 
					320, 
					-1, 
					1,
					0, 
					10, 
					10, 
					TextIds.RESTART_PROMPT,
					0);
			
			// addText returns the element id, which is used here to put all three font slots of
			// the prompt on FONT_SMALL.
			menu.setFonts(
						el,
						"FONT_SMALL",
						"FONT_SMALL",
						"FONT_SMALL");
			
		} catch (Exception e) {
			// Any failure while building the layout is rethrown unchecked with only its message.
			throw new RuntimeException(e.getMessage());
		}
		
	}
}
