/*
 * Fast-mode memory step of a config-source chain: it looks up the shared static
 * MygameConfigCenter.configCache with a key built from the config center's app id, ad type and
 * country code. On a hit it appends that cached config to the center's adsMogoConfigDataList. On a
 * miss it hands control to nextSource, so the ROM and service sources run only when memory has
 * nothing.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.fast;

import com.lanvelin.mygame.controller.adsmogoconfigsource.BaseConfigSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.util.L;

/**
 * Ram Source （内存取信息）快速模式
 */
public final class FastRamSource extends BaseConfigSource {

	public FastRamSource(MygameConfigInterface mci) {
		super(mci);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MygameConfigRamSourceFast refreshConfig adsMogoLayout is null");
            return;
        }
        MygameConfigCenter configCenter = configInterface.getMygameConfigCenter();
        if (configCenter == null) {
        	L.e("AdsMOGO SDK", "configCenter is null");
        	return;
        }
        MygameConfigData ram = null;
        // The size check only skips building the key when the cache is empty; the key is plain
        // string concatenation, e.g. appId "abc", adType 2 and country "CN" give "abc2CN", the
        // same form the ROM and service sources store under.
        if (MygameConfigCenter.configCache.size() > 0) {
        	L.i("AdsMOGO SDK", "ramConfig size > 0");
        	String appId = configCenter.getAppid();
        	int adType = configCenter.getAdType();
        	String countryCode = configCenter.getCountryCode();
        	ram = MygameConfigCenter.configCache.get(appId + adType + countryCode);
        }
        if (ram == null) {
        	L.i("AdsMOGO SDK", "ram is null");
        	if (nextSource != null) {
        		nextSource.refreshConfig();
        	}
        } else {
        	L.i("AdsMOGO SDK", "ram is not null");
        	if (configCenter.adsMogoConfigDataList != null) {
        		configCenter.adsMogoConfigDataList.add(ram);
        		// Clearing nextSource after a hit means a later refreshConfig on this instance
        		// that misses the cache stops here instead of delegating.
        		nextSource = null;
        	}
        }
    }

}
