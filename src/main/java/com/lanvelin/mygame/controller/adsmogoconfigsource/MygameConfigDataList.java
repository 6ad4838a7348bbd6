package com.lanvelin.mygame.controller.adsmogoconfigsource;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * The configs found for a request, first to use at the front. Sources add to it from the
 * scheduler's thread too.
 */
public class MygameConfigDataList extends LinkedBlockingDeque<MygameConfigData> {

	/**
	 * The first config, removed when remove is true; null when there is none.
	 */
	public MygameConfigData getData(boolean remove) {
		return remove ? pollFirst() : peekFirst();
	}
}
