package unnamed;

/**
 * Told by ResourceManager how loading a pool goes.
 */
public interface ResourceListener {

	/**
	 * Makes a resource of a type that ResourceManager does not know.
	 */
	public Object loadUnknownResource(short poolId, String id, String type, String path,
			String parent);

	/**
	 * @param progress 0-100; 100 when the whole pool is loaded
	 * @param error null unless loading failed
	 */
	public void onResourcesLoadingProgress(short poolId, short progress, String error);
}
