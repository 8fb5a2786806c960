package unnamed;

/**
 * A tile of the level's map.
 */
public final class MapTile {

	/** Index in MapData.tileFrames. */
	public int tileset;
	/** Colour of each frame of the tileset: the mini-map palette's index less 64. */
	public byte[] frameMap;
}
