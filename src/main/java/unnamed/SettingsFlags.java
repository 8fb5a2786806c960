package unnamed;

/**
 * Settings the options screen changes.
 */
public final class SettingsFlags {

	public static boolean allLevelsUnlocked;
	public static boolean tutorialSkipped;
}
