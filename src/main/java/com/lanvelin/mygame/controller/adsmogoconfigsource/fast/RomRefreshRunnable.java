/*
 * Runnable scheduled by FastRomSource after a ROM hit; it runs that source's
 * nextSource.refreshConfig(), if set, so the service step still executes.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.fast;

import com.lanvelin.mygame.util.L;

final class RomRefreshRunnable implements Runnable {

	private FastRomSource romSource;

	public RomRefreshRunnable(FastRomSource romSource, String timestamp) {
		this.romSource = romSource;
	}

	@Override
	public final void run() {
		L.i("AdsMOGO SDK","Runnable call service");
		if (romSource.nextSource != null) {
			romSource.nextSource.refreshConfig();
		}
	}
}
