package unnamed;

/**
 * Sine and cosine of whole degrees 0..360, in Scale.shift fixed point.
 */
public final class TrigTables {

	private static final int[] SIN = new int[361];

	static {
		for (int i = 0; i <= 360; i++) {
			SIN[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * (1 << Scale.shift) + 0.5);
		}
	}

	public static int sin(int degrees) {
		return SIN[degrees];
	}

	public static int cos(int degrees) {
		// cos(a) = sin(90 - a), taken into 0..360
		return SIN[degrees <= 90 ? 90 - degrees : 450 - degrees];
	}

	/**
	 * @return the angle of the direction (dx, dy) in degrees, 0..359
	 */
	public static int angleOf(int dy, int dx) {
		int angle = (int) Math.floor(Math.toDegrees(Math.atan2(dy, dx)) + 0.5);
		return angle < 0 ? angle + 360 : angle % 360;
	}
}
