package unnamed;

/**
 * A thing in the level, linked to up to two others.
 */
public final class MapEntity {

	public final Point position = new Point();
	public byte flags;
	/** What it is, such as a Vehicle. */
	public Object kind;
	/** Indexes of the linked entities; -1: none. */
	public int linkA = -1, linkB = -1;
}
