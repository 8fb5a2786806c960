package unnamed;

/**
 * The game being played, as the mini-map reads it.
 */
public final class GameSession {

	private static GameSession instance;

	/** Set when the next level is to be started from the main menu's Continue. */
	public boolean resumeRequested;
	/** The run in play; null while no game runs. */
	public Object activeRun;
	public MapEntity[] entities;
	public int entityCount;
	/** The entities the mini-map's pointer can follow. */
	public MapEntity primary, secondary;
	/** Above half a unit in Scale.shift fixed point, the pointer follows primary. */
	public int focusDistance;
	/** The point in the middle of the mini-map. */
	public final Point mapOrigin = new Point();

	public static GameSession getInstance() {
		if (instance == null) {
			instance = new GameSession();
		}
		return instance;
	}
}
