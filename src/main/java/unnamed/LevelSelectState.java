/*
 * Level selection: the constructor restores the last chosen level and the count of completed
 * levels from record stores, creating the "LevelsCompleted" store with a value of 1 if it is
 * missing. onEnter resets lives and score, writes them to "LifeAndScore", builds the label layout,
 * loads the thumbnail sheet and deletes any saved "Game" store. Left and right keys cycle
 * currentLevel and refresh the label and thumbnail, while select opens the tutorial, world map or
 * loading state only for unlocked levels. Other states read the public static currentLevel.
 */
package unnamed;

import application.WagonsMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public final class LevelSelectState extends AbstractState
implements StateListener
{
	/**
	 * Background fill colours for the thumbnail, indexed by level minus one; levels beyond this
	 * table get black.
	 */
	private static final int[] levelColors = {
		0x6D7378,
		0x7586A0,
		0x90A698,
		0xC07B61,
		0x29470E,
		0x6B680E,
		0x9E851F,
		0x8DC854,
		0x5F4536,
		0x876834,
		0xD1BF43,
		0xFFE645
	};
	
	/**
	 * Shared with other states, which read it and, in MainMenuState, advance it for the next
	 * level.
	 */
	public static int currentLevel;
	
	private UiLayout ui;
	private int levelLabelId;
	private int infoTextId;

	private Image backgroundImage;
	private Image scrollLeftImage;
	private Image blockedImage;
	private SpriteSheet buttons;
	private SpriteSheet thumbnails;
	private int thumbnailColor;

	public LevelSelectState(String name, StateManager stateManager)
	{
		super(name, stateManager);
		RecordStore store;
		
		if(RecordStoreHelper.exists("LastLevel"))
			try {
				store = RecordStore.openRecordStore("LastLevel", false);
				byte[] aux = store.getRecord(1);
				// The level is stored as a single byte in record 1.
				currentLevel = aux[0];
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		else currentLevel = 1;
		// Default of one completed level, kept if the store is missing or reading it fails.
		WagonsMIDlet.levelsComplete = 1;
		
		if(RecordStoreHelper.exists("LevelsCompleted"))
			try {
				store = RecordStore.openRecordStore("LevelsCompleted", false);
				byte[] aux = store.getRecord(1);
				WagonsMIDlet.levelsComplete = aux[0];
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println (":: Exception when reading from LevelsCompleted store!");
			}
		else
			try {
				store = RecordStore.openRecordStore("LevelsCompleted", true);
				store.addRecord(new byte[] {(byte)WagonsMIDlet.levelsComplete}, 0, 1);
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println (":: Exception when making new LevelsCompleted store!");
			}
	}

	public boolean onEnter(Object arg)
	{
		// Reset score at the beginning and set life count to initial value
		WagonsMIDlet.lifeCount = 10;
		WagonsMIDlet.totalScore = 0;

		// RMS record containing informations about lives and score
		RecordStore store;
		
		// The record holds the life count as one byte, then the score as two bytes, low byte
		// first; after the reset above it is always written as 10, 0, 0.
		if(RecordStoreHelper.exists("LifeAndScore"))
			try {
				store = RecordStore.openRecordStore("LifeAndScore", false);
				store.setRecord(1, new byte[] {WagonsMIDlet.lifeCount,
						(byte)(WagonsMIDlet.totalScore & 0xFF),
						(byte)((WagonsMIDlet.totalScore >> 8) & 0xFF)}, 0, 3);
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println (":: Exception when reading from LifeAndScore store!");
			}
			
		else
			try {
				store = RecordStore.openRecordStore("LifeAndScore", true);
				store.addRecord(new byte[] {WagonsMIDlet.lifeCount,
						(byte)(WagonsMIDlet.totalScore & 0xFF),
						(byte)((WagonsMIDlet.totalScore >> 8) & 0xFF)}, 0, 3);
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println (":: Exception when making new LifeAndScore store!");
			}
		
		// Create menu
		createMenu();
		// Get pointers to sprite resources
		
		backgroundImage = (Image)ResourceManager.getInstance().getResource("MENU_BACKGROUND",
				WagonsMIDlet.menuResourcesPoolID);
		buttons = (SpriteSheet)ResourceManager.getInstance().getResource("SPRITE_BUTTONS",
				WagonsMIDlet.immediateResourcesPoolID);
		scrollLeftImage = (Image)ResourceManager.getInstance().getResource("SCROLL_LEFT",
				WagonsMIDlet.menuResourcesPoolID);
		blockedImage = (Image)ResourceManager.getInstance().getResource("IMAGE_BLOCKED",
				WagonsMIDlet.menuResourcesPoolID);
		
		try {
			thumbnails = new SpriteSheet(Image.createImage("/thumbnails.png"), 6);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		updateThumbnail();

		// Entering level select drops any saved game, so MainMenuState will not find a game to
		// continue.
		if (RecordStoreHelper.exists("Game"))
			RecordStoreHelper.delete("Game");
		
		return true;
	}
	
	public void onExit()
	{
		backgroundImage = null;
		buttons = null;
		scrollLeftImage = null;
		thumbnails = null;
		blockedImage = null;
		// Drops the thumbnail sheet, which is loaded directly here rather than through a resource
		// pool, and asks for a collection so its memory can be reclaimed.
		System.gc();
	}

	public void onPaint(Graphics g)
	{
		if (backgroundImage != null)
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (buttons != null)
		{
			buttons.drawFrame(
					g,
					1,
					318-buttons.height,
					6);
			buttons.drawFrame(
					g,
					240-buttons.width-1,
					318-buttons.height,
					4);
		}
		if (scrollLeftImage != null)
		{
			g.drawImage(scrollLeftImage, 8, (320 - thumbnails.height>>1)+scrollLeftImage.getHeight(), Graphics.TOP | Graphics.LEFT);
			// Mirrored, the same image is drawn as the right arrow, right-anchored at x = 234.
			g.drawRegion(scrollLeftImage, 0, 0, scrollLeftImage.getWidth(),
					scrollLeftImage.getHeight(), Sprite.TRANS_MIRROR,
					234,
					(320 - thumbnails.height>>1)+scrollLeftImage.getHeight(),
					Graphics.TOP | Graphics.RIGHT);
		}
		
		if (thumbnails != null)
		{
			int thumbX = (240-thumbnails.width>>1);
			// Centres the thumbnail horizontally and places it an eighth of its height above the
			// vertical centre; the coloured rectangle is inset two pixels on each side under it.
			int thumbY = (320-thumbnails.height>>1) - (thumbnails.height>>3);
			g.setColor(thumbnailColor);
			g.fillRect(thumbX+2, thumbY+2, thumbnails.width-4, thumbnails.height-4);
			thumbnails.draw(g, thumbX, thumbY);
		}
		// A level above the completed count is shown as locked, with the blocked image over the
		// thumbnail and the info text; otherwise the info text is cleared.
		if ((blockedImage != null) && (currentLevel > WagonsMIDlet.levelsComplete))
		{
			int blockedImageX = (240-blockedImage.getWidth()>>1);
			int blockedImageY = (320-blockedImage.getHeight()>>1) - (blockedImage.getHeight()>>3);
			g.drawImage(blockedImage, blockedImageX, blockedImageY, Graphics.TOP | Graphics.LEFT);
			ui.getElement(infoTextId).text = TextIds.LEVEL_INFO;
		}
		else ui.getElement(infoTextId).text = null;
		
		ui.paint(g);
	}

	public void onKey(int key)
	{
		if (key == -6 || key == -5)
		{
			// Select does nothing on a locked level.
			if (currentLevel <= WagonsMIDlet.levelsComplete)
			{
				// True for levels 1, 5, 9 and so on, the first level of each group of four, which
				// goes through the world map; other levels load directly.
				if ((currentLevel - 1) % 4 == 0)
				{
					// On level 1 of the first run, play the tutorial
					if (currentLevel == 1 && WagonsMIDlet.firstGameRun)
					{
						stateManager.changeState("StatePlayTutorial");
					}
					else
					{
						/*Show World Map*/
						stateManager.changeState("StateWorldMap", String.valueOf(currentLevel));
					}
				}
				else
					stateManager.changeState("StateLoading", String.valueOf(currentLevel));
			}
		}
		else
			if (key == -7)
				stateManager.changeState("StateMainMenu", new Boolean(false));
			else
				if (key == -3)
				{
					currentLevel--;
					// Wraps from level 1 to the last level, and the right key below wraps from the
					// last back to 1.
					if (currentLevel <= 0) currentLevel = WagonsMIDlet.levelCount;
					ui.getElement(levelLabelId).text = new StringBuffer(
							" level ").append(String.valueOf(currentLevel));
					updateThumbnail();
				}
				else
					if (key == -4)
					{
						currentLevel++;
						if (currentLevel > WagonsMIDlet.levelCount)
							currentLevel = 1;
						ui.getElement(levelLabelId).text = new StringBuffer(
								" level ").append(String.valueOf(currentLevel));
						updateThumbnail();
					}
					else
						ui.handleKey(key);
	}
	
	public void onMenuSelect(int buttonID)
	{
	}
	
	private void updateThumbnail()
	{
		// Within each group of four levels, the first three use frames 0 to 2 and the fourth uses
		// its own frame: level 5 gives frame 0, level 4 gives 2+1 = 3 and level 8 gives 4.
		int mod = currentLevel%4;
		thumbnails.setFrame((mod == 0 ? 2+currentLevel/4 : mod-1));
		thumbnailColor = currentLevel > levelColors.length ?
				0 : levelColors[currentLevel-1];
	}
	
	private void createMenu()
	{
		try {
			ui = UiLayout.create(2,
					new int[] {25, 45, 38},
					new int[] {-1},
					240, 320,
					(byte) 0, (byte) 0);
			ui.listener = this;
			levelLabelId = ui.addText(240, 160,
					-1,
					1, 0,
					10, 10,
					new StringBuffer(" level ").append(currentLevel), 0);
			
			infoTextId = ui.addText(240, 160,
					-1,
					2, 0,
					10, 10,
					TextIds.LEVEL_INFO, 0);

			ui.setFonts(levelLabelId, "FONT_NORMAL", "FONT_NORMAL", "FONT_NORMAL");
			ui.setFonts(infoTextId, "FONT_SMALL", "FONT_SMALL", "FONT_SMALL");
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
