package com.lanvelin.mygame.util;

/**
 * Flags shared by the config sources.
 */
public final class MygameUtil {

	/**
	 * While set, a splash config from the service goes ahead of a packaged one. FastRomResetTask
	 * clears it.
	 */
	public static volatile boolean splashFromService = true;

	/** Whether the last packaged config load found one. */
	public static volatile boolean romReady = false;
}
