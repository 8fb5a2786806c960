package unnamed;

/**
 * The level's map: a grid of tiles, each tileSize by tileSize.
 */
public final class MapData {

	public static int columns, rows, cellsPerTile, tileSize;
	/** The grid's tiles row by row; null: no tile. */
	public static MapTile[] tiles;
	/** For each tileset, the frame of each cell of a tile, row by row. */
	public static short[][] tileFrames;
}
