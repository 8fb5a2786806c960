/*
 * Highscores screen: the constructor loads the saved table from the "Highscores" record store into
 * the shared nickname and points arrays in WagonsMIDlet, or seeds the store from those arrays when
 * it does not exist yet. Each onEnter rebuilds the table layout from those arrays and fetches the
 * menu images. onUpdate animates the two diamond sprites that onPaint draws beside the table, and
 * only the right soft key (-7) leaves the screen, back to the main menu.
 */
package unnamed;

import application.WagonsMIDlet;
import application.records.RMSHighscores;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighscoresState extends AbstractState
implements StateListener
{
	private UiLayout ui;
	
	private SpriteSheet buttons;
	private SpriteSheet diamond;
	private Image backgroundImage;
	private int timer;
	
	public HighscoresState(String name, StateManager stateManager)
	{
		super(name, stateManager);
		
		try
		{
			// When the store is new, the arrays already in WagonsMIDlet become the stored
			// defaults; otherwise the stored record replaces them, so createTable always reads the
			// current table.
			if (RecordStoreHelper.exists("Highscores") == false)
			{
				WagonsMIDlet.highscoresRecord = new RMSHighscores(
						WagonsMIDlet.highscoresNicknames,
						WagonsMIDlet.highscoresPoints);
				
				RecordStoreHelper.createStore("Highscores");
				RecordStoreHelper.save("Highscores",
						WagonsMIDlet.highscoresRecord);
			}
			else
			{
				// load returns a Vector of records of the given class; the table is kept as the
				// first one.
				Vector v = RecordStoreHelper.load("Highscores",
						Class.forName("application.records.RMSHighscores"));
				WagonsMIDlet.highscoresRecord = (RMSHighscores)v.elementAt(0);
				WagonsMIDlet.highscoresNicknames = WagonsMIDlet.highscoresRecord.nicknames;
				WagonsMIDlet.highscoresPoints = WagonsMIDlet.highscoresRecord.points;
			}
		}
		catch (Exception e)
		{
			// On failure the arrays keep whatever values they already held.
			e.printStackTrace();
		}
	}

	public boolean onEnter(Object arg)
	{
		createTable();
		backgroundImage = (Image)ResourceManager.getInstance().getResource("MENU_BACKGROUND",
				WagonsMIDlet.menuResourcesPoolID);
		buttons = (SpriteSheet)ResourceManager.getInstance().getResource("SPRITE_BUTTONS",
						WagonsMIDlet.immediateResourcesPoolID);
		diamond = (SpriteSheet)ResourceManager.getInstance().getResource("MENU_DIAMOND",
				WagonsMIDlet.menuResourcesPoolID);
		timer = 0;
		return true;
	}
	
	public void onExit()
	{
		buttons = null;
		diamond = null;
	}
	
	public void onPaint(Graphics g)
	{
		if (backgroundImage != null)
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (buttons != null)
			buttons.drawFrame(g, 240-buttons.width-1,
				318-buttons.height,
				4);
		
		diamond.draw(g, 0, 82);
		diamond.draw(g, 240-diamond.width-1, 82);
		
		ui.paint(g);
	}
	
	public void onUpdate(int msElapsed)
	{
		// At most one animation frame per update: with 250 ms accumulated, one frame is advanced
		// and 150 ms carries over to the next call.
		timer += msElapsed;
		
		if (timer > 100)
		{
			timer -= 100;
			diamond.advance();
		}
	}

	public void onMenuSelect(int buttonID) { }
	
	public void onKey(int key)
	{
		if (key == -7)
			stateManager.changeState("StateMainMenu");
		else
			ui.handleKey(key);
	}
	
	private void createTable()
	{
		try {
			ui = UiLayout.create(4,
					new int[] {25, 10, 50, 15},
					new int[] {10, 10, 45, 30},
					240, 320,
					(byte) 0, (byte) 0);
			ui.listener = this;
			
			StringBuffer strRank = new StringBuffer();
			StringBuffer strNickname = new StringBuffer();
			StringBuffer strPoints = new StringBuffer();
	
			// Builds three newline-separated columns, one line per entry, so the rank, name and
			// score of entry i share line i; for i = 0 the rank column gets "1\n".
			for (int i = 0; i < WagonsMIDlet.highscoresNicknames.length; i++)
			{
				strRank.append((""+(i+1)) + '\n');
				strNickname.append(WagonsMIDlet.highscoresNicknames[i] + '\n');
				strPoints.append((""+WagonsMIDlet.highscoresPoints[i]) + '\n');
			}
			int idLabel = ui.addText(30,
					320, 
					-1,
					2, 0,
					9, 10,
					strRank, 0);
			ui.setFonts(idLabel, "FONT_SMALL", "FONT_SMALL",
					"FONT_SMALL");
			idLabel = ui.addText(240,
					320, 
					-1,
					2, 2,
					9, 9,
					strNickname, 0);
			ui.setFonts(idLabel, "FONT_SMALL", "FONT_SMALL",
					"FONT_SMALL");
			idLabel = ui.addText(60,
					320, 
					-1,
					2, 3,
					10, 10,
					strPoints, 0);
			ui.setFonts(idLabel, "FONT_SMALL", "FONT_SMALL",
					"FONT_SMALL");
			idLabel = ui.addText(240,
					160, 
					-1,
					1, 0,
					9, 10,
					TextIds.HIGHSCORES_TITLE, 0);
			ui.setFonts(idLabel, "FONT_HIGHLIGHTED",
					"FONT_HIGHLIGHTED", "FONT_HIGHLIGHTED");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
