package unnamed;

/**
 * Fixed point: a value shifted left by shift bits.
 */
public final class Scale {

	public static final int shift = 8;
}
