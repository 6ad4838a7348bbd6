/*
 * One-shot TimerTask that clears MygameUtil.splashFromService and then cancels the timer of the
 * FastRomSource that scheduled it.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.fast;

import com.lanvelin.mygame.util.MygameUtil;

import java.util.TimerTask;

final class FastRomResetTask extends TimerTask {
	
	private FastRomSource romSource;

	FastRomResetTask(FastRomSource romSource) {
		this.romSource = romSource;
	}

	@Override
	public final void run() {
		MygameUtil.splashFromService = false;
		this.romSource.timer.cancel();
	}
}
