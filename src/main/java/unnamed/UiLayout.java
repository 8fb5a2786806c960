package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen's texts and buttons on a grid of rows and columns given in percent of its size. Up
 * and down move the focus through the elements that take it, in their order; fire selects the
 * focused one. Element ids start at 1.
 */
public final class UiLayout {

	/** Told which element is selected. */
	public StateListener listener;
	/** Id of the element with the focus; 0 while no element takes it. */
	public int focusedElement;

	private final Element[] elements;
	private int count;
	/** Edges of the rows and columns: band i lies from edge i to edge i + 1. */
	private final int[] rowEdges, columnEdges;

	private UiLayout(int elements, int[] rowEdges, int[] columnEdges) {
		this.elements = new Element[elements];
		this.rowEdges = rowEdges;
		this.columnEdges = columnEdges;
	}

	/**
	 * @param elements how many elements the layout holds
	 * @param columnPercents {-1} for one column of the whole width
	 * @param x left edge of the layout
	 * @param y top edge of the layout
	 */
	public static UiLayout create(int elements, int[] rowPercents, int[] columnPercents,
			int width, int height, byte x, byte y) {
		return new UiLayout(elements, edges(rowPercents, height, y), edges(columnPercents, width, x));
	}

	private static int[] edges(int[] percents, int size, int start) {
		int[] edges = new int[percents.length + 1];
		edges[0] = start;
		for (int i = 0; i < percents.length; i++) {
			edges[i + 1] = edges[i] + (percents[i] == -1 ? size : size * percents[i] / 100);
		}
		return edges;
	}

	/**
	 * Adds a text. Its lines are centred in a box width wide, or up to the layout's right edge,
	 * from marginX right of the column's left edge and marginY below the row's top. They are not
	 * wrapped or cut, so the height is not needed.
	 * @param order place in the focus order; -1: the text takes no focus
	 * @param text a text id or a text such as a StringBuffer
	 * @param align 0: centred, the alignment every screen uses
	 * @return the element's id
	 */
	public int addText(int width, int height, int order, int row, int column, int marginX,
			int marginY, Object text, int align) {
		int left = columnEdges[column] + marginX;
		width = Math.min(width, columnEdges[columnEdges.length - 1] - left);
		return add(new Element(order, left + width / 2, rowEdges[row] + marginY, null, text));
	}

	/**
	 * Adds a button: an image, a text or both, centred in its cell, margin below its top.
	 * @return the element's id
	 */
	public int addButton(int margin, int order, int row, int column, Image image, Object text) {
		return add(new Element(order, (columnEdges[column] + columnEdges[column + 1]) / 2,
				rowEdges[row] + margin, image, text));
	}

	private int add(Element element) {
		elements[count++] = element;
		// The focus starts on the first element in the order.
		if (element.order >= 0
				&& (focusedElement == 0 || element.order < getElement(focusedElement).order)) {
			focusedElement = count;
		}
		return count;
	}

	public Element getElement(int id) {
		return elements[id - 1];
	}

	/**
	 * Sets the fonts in which the element is drawn: plain, focused, and taking no focus.
	 */
	public void setFonts(int id, String font, String focusedFont, String fixedFont) {
		String[] fonts = getElement(id).fonts;
		fonts[0] = font;
		fonts[1] = focusedFont;
		fonts[2] = fixedFont;
	}

	/**
	 * Up (-1) and down (-2) move the focus to the previous and the next element in the order,
	 * round from the ends; fire (-5) selects the focused element.
	 */
	public void handleKey(int keyCode) {
		if (focusedElement == 0) {
			return;
		}
		if (keyCode == -5) {
			listener.onMenuSelect(focusedElement);
			return;
		}
		if (keyCode != -1 && keyCode != -2) {
			return;
		}
		int from = getElement(focusedElement).order;
		int nearest = Integer.MAX_VALUE;
		for (int id = 1; id <= count; id++) {
			int order = getElement(id).order;
			if (order >= 0) {
				// How far the element lies along the move, 0 for the neighbour; past an end it
				// comes round, and the focused element itself lies farthest.
				int distance = (keyCode == -2 ? order - from : from - order) - 1;
				if (distance < 0) {
					distance += Integer.MAX_VALUE;
				}
				if (distance < nearest) {
					nearest = distance;
					focusedElement = id;
				}
			}
		}
	}

	public void paint(Graphics g) {
		for (int id = 1; id <= count; id++) {
			Element e = getElement(id);
			int x = e.x + e.dx;
			int y = e.y + e.dy;
			if (e.image != null) {
				g.drawImage(e.image, x, y, Graphics.TOP | Graphics.HCENTER);
			}
			if (e.text != null) {
				TextRenderer texts = TextRenderer.get();
				texts.setFont(e.fonts[e.order < 0 ? 2 : id == focusedElement ? 1 : 0]);
				String text = e.text instanceof Integer
						? texts.texts[((Integer) e.text).intValue()] : e.text.toString();
				int width = texts.measure(text);
				texts.drawLines(g, x - width / 2, y, width, text);
			}
		}
	}

	/**
	 * A text or button of a layout.
	 */
	public static final class Element {

		/** A text id (Integer) or a text; null draws no text. */
		public Object text;
		final int order, x, y;
		final Image image;
		final String[] fonts = {"FONT_NORMAL", "FONT_HIGHLIGHTED", "FONT_NORMAL"};
		/** Offset from where the layout puts it. */
		int dx, dy;

		Element(int order, int x, int y, Image image, Object text) {
			this.order = order;
			this.x = x;
			this.y = y;
			this.image = image;
			this.text = text;
		}

		/**
		 * Moves the element by dx, dy from where the layout puts it.
		 * @param texts not used: the layout draws with TextRenderer.get()
		 */
		public void setPosition(int dx, int dy, TextRenderer texts) {
			this.dx = dx;
			this.dy = dy;
		}
	}
}
