package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Palettes and ARGB pixels.
 */
public final class PixelUtils {

	/**
	 * @param rows {r, g, b, index} each, by index: the colour blends from one row's index to the
	 * next, and stays the last row's colour after its index
	 * @return size RGB colours
	 */
	public static int[] buildPalette(int[][] rows, int size) {
		int[] palette = new int[size];
		int row = 0;
		for (int i = 0; i < size; i++) {
			while (row + 1 < rows.length && i >= rows[row + 1][3]) {
				row++;
			}
			int[] from = rows[row];
			int[] to = rows[Math.min(row + 1, rows.length - 1)];
			int span = Math.max(1, to[3] - from[3]);
			int step = Math.max(0, Math.min(span, i - from[3]));
			for (int c = 0; c < 3; c++) {
				palette[i] = (palette[i] << 8) | (from[c] + (to[c] - from[c]) * step / span);
			}
		}
		return palette;
	}

	public static void drawPixels(Graphics g, int[] argb, int offset, int scanlength, int x,
			int y, int width, int height, boolean alpha) {
		g.drawRGB(argb, offset, scanlength, x, y, width, height, alpha);
	}
}
