package unnamed;

import application.WagonsMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's texts, from /texts.txt, in the fonts of the immediate pool. Each line of a
 * text is centred on the widest one.
 */
public final class TextRenderer {

	private static TextRenderer instance;

	/** The texts by id. */
	final String[] texts;
	private Font font = Font.getDefaultFont();
	private int color = 0xffffff;

	private TextRenderer() {
		try {
			texts = ResourceManager.readLines("/texts.txt");
		} catch (IOException e) {
			throw new RuntimeException("/texts.txt: " + e);
		}
	}

	public static TextRenderer get() {
		if (instance == null) {
			instance = new TextRenderer();
		}
		return instance;
	}

	/**
	 * @param fontId FONT_SMALL, FONT_NORMAL or FONT_HIGHLIGHTED; the highlighted one is yellow
	 */
	public void setFont(String fontId) {
		font = (Font) ResourceManager.getInstance().getResource(fontId,
				WagonsMIDlet.immediateResourcesPoolID);
		color = fontId.equals("FONT_HIGHLIGHTED") ? 0xffe645 : 0xffffff;
	}

	public int measureText(int textId) {
		return measure(texts[textId]);
	}

	/**
	 * @return the height of that many lines
	 */
	public int lineHeight(int lines) {
		return lines * font.getHeight();
	}

	public void drawText(Graphics g, int x, int y, int textId) {
		drawLines(g, x, y, measureText(textId), texts[textId]);
	}

	/**
	 * @return the width of the widest line
	 */
	int measure(String text) {
		String[] lines = ResourceManager.split(text, '\n');
		int width = 0;
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, font.stringWidth(lines[i]));
		}
		return width;
	}

	/**
	 * Draws each line centred in width, from y down.
	 */
	void drawLines(Graphics g, int x, int y, int width, String text) {
		String[] lines = ResourceManager.split(text, '\n');
		g.setFont(font);
		g.setColor(color);
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], x + (width - font.stringWidth(lines[i])) / 2,
					y + lineHeight(i), Graphics.TOP | Graphics.LEFT);
		}
	}
}
