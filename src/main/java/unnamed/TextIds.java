/*
 * Ids that index TextRenderer's texts array. That array holds the lines of /texts.txt in order, so
 * each id is a zero-based line number.
 */
package unnamed;

/**
 * Ids of the texts in /texts.txt: the line number, from 0.
 */
public interface TextIds {

	public static final int EXIT_PROMPT = 0;
	public static final int TUTORIAL = 1;
	public static final int STORY = 2;
	public static final int CONTROLS = 3;
	public static final int HIGHSCORES_TITLE = 4;
	public static final int RESTART_PROMPT = 5;
	public static final int PAUSE_TEXT = 6;
	public static final int LEVEL_INFO = 7;
	public static final int TITLE = 8;
	public static final int CONTINUE = 9;
	public static final int START = 10;
	public static final int HIGH_SCORES = 11;
	public static final int OPTIONS = 12;
	public static final int HELP = 13;
	public static final int CREDITS = 14;
	/**
	 * The highest id is 15, so /texts.txt needs at least 16 lines. Otherwise texts[textId] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int RESET_SCORES_PROMPT = 15;
}
