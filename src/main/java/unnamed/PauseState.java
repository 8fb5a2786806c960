/*
 * Shows a pause banner whose text sways side to side, driven by an angle that onUpdate advances
 * each step. The banner is a red strip above y = 160 with button frames in the corners. Key -7
 * leaves for the main menu with Boolean(true). Key -6 or '#' clears WagonsMIDlet.gamePaused and
 * returns to StateGame.
 */
package unnamed;

import application.WagonsMIDlet;

import javax.microedition.lcdui.Graphics;

public final class PauseState extends AbstractState {

	private int swayAngle;
	private SpriteSheet buttonSprites;

	public PauseState(String name, StateManager stateManager) {
		super(name, stateManager);
	}
	
	public final boolean onEnter(Object param) {
		// Each entry restarts the sway from the centre position.
		this.swayAngle = 0;
		buttonSprites 	= (SpriteSheet) ResourceManager.getInstance()
		.getResource(
			"SPRITE_BUTTONS",
			WagonsMIDlet.immediateResourcesPoolID
		);
		
		return true;
	}
	
	public final void onUpdate(int timeStep) {
		// swayAngle is in 1/256 degree, so timeStep << 6 adds timeStep/4 degrees (e.g. 40 gives
		// 10 degrees). It wraps only once, so it stays below 92160 only while timeStep is under
		// 1440.
		swayAngle += timeStep << 6;
		
		// 360 degrees in 8-bit fixed point
		if (swayAngle >= 92160) {
			swayAngle -= 92160; 
		}
	}
	
	public final void onExit() {
		buttonSprites = null;
	}
	
	public final void onPaint(Graphics g) {
		TextRenderer.get().setFont("FONT_SMALL");
		final int W = TextRenderer.get().measureText(TextIds.PAUSE_TEXT);
		// The band is twice the height of one line, ends at y = 160, and the text starts a quarter
		// of the band below its top.
		final int H = TextRenderer.get().lineHeight(1) << 1;
		
		g.setColor(0xa00000);
		g.fillRect(0, 160 - H, 240, H);
		
		// Centres the text, then shifts it by 7 times the sine of the whole-degree angle, so it
		// moves at most about 7 pixels each way.
		TextRenderer.get().drawText(
			g,
			((240 - W) >> 1) + ((7 * TrigTables.sin(
			(swayAngle >> Scale.shift))) >> Scale.shift),   
			160 - H + (H >> 2), 
			TextIds.PAUSE_TEXT
		);
		
		if (buttonSprites != null) {
			buttonSprites.drawFrame(
				g, 
				1, 
				318 - buttonSprites.height,
				8
			);
					
			buttonSprites.drawFrame(
					g, 
					240 - buttonSprites.width - 1,
					318 - buttonSprites.height,
					0
				);
		}
		
	}
	
	public final void onKey(int keyCode) {
		if (keyCode == -7) {
			// true: returning from a running game
			stateManager.changeState
				("StateMainMenu", new Boolean(true));
			return;
		}
		
		if (keyCode == -6 || keyCode == '#') {
			// The flag is cleared before the state change, so the game state sees that it is no
			// longer paused.
			WagonsMIDlet.gamePaused = false;
			this.stateManager.changeState("StateGame");
		}
	}

}
