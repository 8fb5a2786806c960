package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image of equal frames side by side.
 */
public final class SpriteSheet extends Sprite {

	/** Size of one frame. */
	public final int width, height;

	public SpriteSheet(Image image, int frames) {
		super(image, image.getWidth() / frames, image.getHeight());
		width = getWidth();
		height = getHeight();
	}

	/**
	 * Draws the current frame with its top left corner at x, y.
	 */
	public void draw(Graphics g, int x, int y) {
		setPosition(x, y);
		paint(g);
	}

	/**
	 * Draws the given frame; the current one stays.
	 */
	public void drawFrame(Graphics g, int x, int y, int frame) {
		int current = getFrame();
		setFrame(frame);
		draw(g, x, y);
		setFrame(current);
	}

	/**
	 * Goes on to the next frame, after the last to the first.
	 */
	public void advance() {
		nextFrame();
	}
}
