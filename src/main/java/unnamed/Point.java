package unnamed;

/**
 * A position in the level.
 */
public final class Point {

	public int x, y;
}
