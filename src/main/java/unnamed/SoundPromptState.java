package unnamed;

import application.WagonsMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sound prompt: shows the title and the two soft-key icons, and turns sound on or off from the soft
 * keys. It also receives resource-loading callbacks for the menu pool.
 */
public final class SoundPromptState extends AbstractState
implements StateListener, ResourceListener
{
	private UiLayout ui;
	private Image backgroundImage;
	private SpriteSheet buttons;
	
	/**
	 * Resources and the layout are not created here; onEnter does that.
	 */
	public SoundPromptState(String name, StateManager stateManager)
	{
		super(name, stateManager);
	}

	public boolean onEnter(Object arg)
	{
		// Load the menu resources if they are not loaded yet
		if (WagonsMIDlet.menuResourcesPoolID == -1)
		{
			// The pool id stays -1 until onResourcesLoadingProgress reports 100, so this load is
			// requested only until the pool is recorded.
			ResourceManager.getInstance().loadResources(this, "/ResMenu.txt");
		}
		// Create menu when entering state the first time
		if (ui == null) createMenu();
		
		// Get pointers to sprite resources
		backgroundImage = (Image)ResourceManager.getInstance().getResource("MENU_BACKGROUND",
				WagonsMIDlet.menuResourcesPoolID);
		buttons = (SpriteSheet)ResourceManager.getInstance().getResource("SPRITE_BUTTONS",
				WagonsMIDlet.immediateResourcesPoolID);
		
		return true;
	}
	
	public void onExit()
	{
		backgroundImage = null;
		buttons = null;
		ui = null;
	}

	/**
	 * The background and buttons may be null, so they are checked. ui is not checked; it is set
	 * from onEnter until onExit.
	 */
	public void onPaint(Graphics g)
	{
		if (backgroundImage != null)
			g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (buttons != null)
		{
			// Frames 2 and 3 sit in the bottom corners: 1 px from the sides, with their bottom
			// edge at y = 318.
			buttons.drawFrame(g, 1,
					318-buttons.height,
					2);
			buttons.drawFrame(g, 240-buttons.width-1,
					318-buttons.height,
					3);
		}
		ui.paint(g);
	}
	
	public void onMenuSelect(int buttonID) { }
	
	/**
	 * Handles commands and keys. For accepting either use key.
	 * @param key
	 */
	public void onKey(int key)
	{
		switch (key)
		{
		// Either the left soft key or fire turns sound on and starts the menu music.
		case -6:
		case -5:
			WagonsMIDlet.soundEnabled = true;
			System.out.println(":: Loading sounds and music");
			WagonsMIDlet.playMenuMusic();
			break;
		case -7:
		{
			WagonsMIDlet.soundEnabled = false;
			break;
		}
		// Any other key is ignored and the state is not changed.
		default:
			return;
		}
		// Reached only after sound was switched on or off.
		stateManager.changeState("StateMainMenu");
	}
	
	private void createMenu()
	{
		// Failures are rethrown unchecked with only the message, so the stack trace is lost.
		try {
			ui = UiLayout.create(1,
					new int[] {35, 40, 25},
					new int[] {-1},
					240, 320,
					(byte) 0, (byte) 0);
			ui.listener = this;
			ui.addText(180, 160,
					-1,
					1, 0,
					10, 10,
					TextIds.TITLE, 0);
		} catch (Exception e) { throw new RuntimeException(e.getMessage()); }
	}

	/**
	 * This method loads resource defined in the resource file but which are not
	 * known to ResourceManager. This is method required by
	 * ResourceListener interface.
	 * @param poolId - pool id in which resource is processed
	 * @param ID - id of resource to load
	 * @param type - type of resource
	 * @param path - path to resource.
	 * @param parent - String representation of the complex resource that
	 * contains this one.
	 */
	public Object loadUnknownResource(short poolId, String ID, String type,
			String path, String parent)
	{
		// CONST resources carry their value in the path field. A non-numeric path throws
		// NumberFormatException.
		if (type.compareTo("CONST") == 0)
		{
			return Integer.valueOf(path);
		}
		
		throw new RuntimeException(
				"This method is not implemented. ResourcesManager should know " +
				"all types of common resources we want to load in " +
				"BreakQuestMIDlet.");
	}
	
	/**
	 * Listener to resources loading progress.
	 * @param poolId - id of pool for which progress is processed
	 * @param progress - progress number 0-100
	 * @param error - string representing error if occured
	 */
	public synchronized void onResourcesLoadingProgress(short poolId, short progress,
			String error)
	{
		// Any loading error aborts with an exception.
		if (error != null)
			throw new RuntimeException("Error occurred while loading menus " +
					"resources: " + error);
		// The pool id is recorded once, at completion; later reports never overwrite it.
		if (WagonsMIDlet.menuResourcesPoolID == -1 && progress == 100)
			WagonsMIDlet.menuResourcesPoolID = poolId;
	}
}
