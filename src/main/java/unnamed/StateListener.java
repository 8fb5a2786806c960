package unnamed;

/**
 * Told by UiLayout which element was selected.
 */
public interface StateListener {

	public void onMenuSelect(int id);
}
