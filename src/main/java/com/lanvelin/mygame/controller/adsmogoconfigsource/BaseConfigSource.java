package com.lanvelin.mygame.controller.adsmogoconfigsource;

import com.lanvelin.mygame.itl.MygameConfigInterface;

/**
 * One place an ad config may come from. Sources are chained through nextSource: memory, then the
 * packaged config, then the config service.
 */
public abstract class BaseConfigSource {

	protected MygameConfigInterface configInterface;

	public BaseConfigSource nextSource;

	public BaseConfigSource(MygameConfigInterface mci) {
		this.configInterface = mci;
	}

	public abstract void refreshConfig();
}
