package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one music track at a time.
 */
public final class SoundManager {

	private static Player player;
	private static String currentTrack;

	/**
	 * Plays the MIDI file at path over and over, in place of the current track.
	 */
	public static void playMusic(String path) {
		stopMusic();
		try {
			player = Manager.createPlayer(SoundManager.class.getResourceAsStream(path), "audio/midi");
			player.setLoopCount(-1);
			player.start();
			currentTrack = path;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the player's state, 0 when there is none
	 */
	public static int getMusicState() {
		return player == null ? 0 : player.getState();
	}

	public static void stopMusic() {
		if (player != null) {
			player.close();
		}
		player = null;
		currentTrack = null;
	}

	/**
	 * @return the path of the track playing, or null
	 */
	public static String getCurrentTrack() {
		return currentTrack;
	}
}
