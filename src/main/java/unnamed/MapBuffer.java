package unnamed;

/**
 * Pixels for drawing the mini-map in strips: four strips of 64 cover its 220 pixel width.
 */
public final class MapBuffer {

	public static final int width = 64;
	public static final int[] pixels = new int[width * 290];
}
