/*
 * Entering with a level name, or with no game recorded in activeRun, rereads level.txt and stores
 * the parameter (or "" when there is none) in activeRun, so that a later "PlayMusic" or
 * parameterless entry keeps the same game. The loader reads space-separated lines by their first
 * word and shifts coordinates left 11 bits (times 2048). Grid characters are '.' for no tile or a
 * digit indexing the tile lines, and the focus line picks the primary and secondary entities by
 * index.
 */
package unnamed;

import application.WagonsMIDlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the game screen, whose gameplay is not in this code. Entered with a level, or
 * with no game running, it starts a game: it fills GameSession and MapData from level.txt beside
 * it. Entered with "PlayMusic", or with no parameter, it goes on with the running game. The left
 * soft key pauses, the right soft key opens the mini-map.
 */
public final class GameStandInState extends AbstractState {

	public GameStandInState(String name, StateManager stateManager) {
		super(name, stateManager);
	}

	public boolean onEnter(Object param) {
		GameSession session = GameSession.getInstance();
		if ((param != null && !param.equals("PlayMusic")) || session.activeRun == null) {
			try {
				load(session);
			} catch (IOException e) {
				throw new RuntimeException("/unnamed/level.txt: " + e);
			}
			session.activeRun = param != null ? param : "";
		}
		return true;
	}

	public void onExit() {
	}

	public void onPaint(Graphics g) {
		g.setColor(0x204020);
		g.fillRect(0, 0, 240, 320);
		g.setColor(0xffffff);
		g.drawString(name + " " + GameSession.getInstance().activeRun, 120, 150,
				Graphics.TOP | Graphics.HCENTER);
	}

	public void onKey(int keyCode) {
		if (keyCode == -6) {
			WagonsMIDlet.gamePaused = true;
			stateManager.changeState("StatePause");
		} else if (keyCode == -7) {
			stateManager.changeState("StateMiniMap", GameSession.getInstance());
		}
	}

	/**
	 * Reads level.txt; its comments tell its lines.
	 */
	private static void load(GameSession session) throws IOException {
		String[] lines = ResourceManager.readLines("/unnamed/level.txt");
		Vector tilesets = new Vector();
		Vector tiles = new Vector();
		Vector grid = new Vector();
		Vector entities = new Vector();
		String[] focus = null;
		for (int i = 0; i < lines.length; i++) {
			String[] f = ResourceManager.split(lines[i], ' ');
			if (f.length == 0 || f[0].startsWith("#")) {
				continue;
			}
			if (f[0].equals("map")) {
				MapData.columns = number(f, 1);
				MapData.rows = number(f, 2);
				MapData.cellsPerTile = number(f, 3);
				MapData.tileSize = number(f, 4);
			} else if (f[0].equals("origin")) {
				session.mapOrigin.x = number(f, 1) << 11;
				session.mapOrigin.y = number(f, 2) << 11;
			} else if (f[0].equals("focus")) {
				focus = f;
			} else if (f[0].equals("tileset")) {
				short[] frames = new short[f[1].length()];
				for (int j = 0; j < frames.length; j++) {
					frames[j] = (short) Character.digit(f[1].charAt(j), 16);
				}
				tilesets.addElement(frames);
			} else if (f[0].equals("tile")) {
				MapTile tile = new MapTile();
				tile.tileset = number(f, 1);
				tile.frameMap = new byte[f.length - 2];
				for (int j = 2; j < f.length; j++) {
					tile.frameMap[j - 2] = (byte) number(f, j);
				}
				tiles.addElement(tile);
			} else if (f[0].equals("grid")) {
				grid.addElement(f[1]);
			} else if (f[0].equals("entity")) {
				MapEntity entity = new MapEntity();
				entity.position.x = number(f, 1) << 11;
				entity.position.y = number(f, 2) << 11;
				entity.flags = (byte) number(f, 3);
				entity.kind = f[4].equals("vehicle") ? new Vehicle() : (Object) f[4];
				entity.linkA = number(f, 5);
				entity.linkB = number(f, 6);
				entities.addElement(entity);
			}
		}
		MapData.tileFrames = new short[tilesets.size()][];
		tilesets.copyInto(MapData.tileFrames);
		MapData.tiles = new MapTile[MapData.columns * MapData.rows];
		for (int row = 0; row < MapData.rows; row++) {
			String cells = (String) grid.elementAt(row);
			for (int column = 0; column < MapData.columns; column++) {
				char c = cells.charAt(column);
				MapData.tiles[row * MapData.columns + column] =
						c == '.' ? null : (MapTile) tiles.elementAt(c - '0');
			}
		}
		session.entities = new MapEntity[entities.size()];
		entities.copyInto(session.entities);
		session.entityCount = session.entities.length;
		session.primary = session.entities[number(focus, 1)];
		session.secondary = session.entities[number(focus, 2)];
		session.focusDistance = number(focus, 3);
	}

	private static int number(String[] fields, int i) {
		return Integer.parseInt(fields[i]);
	}
}
