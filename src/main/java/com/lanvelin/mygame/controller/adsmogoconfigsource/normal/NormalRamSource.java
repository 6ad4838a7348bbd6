/*
 * Normal-mode memory step of the config chain: it builds the key appId + adType + countryCode from
 * the config center, reads MygameConfigCenter.configCache, and appends a hit to
 * adsMogoConfigDataList. A miss, including an empty cache, delegates to nextSource. Unlike the
 * fast variant it keeps nextSource after a hit, so repeated calls use the same chain.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.normal;

import com.lanvelin.mygame.controller.adsmogoconfigsource.BaseConfigSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.util.L;

/**
 * Ram Source （内存取信息）常规模式
 */
public final class NormalRamSource extends BaseConfigSource {

	public NormalRamSource(MygameConfigInterface mci) {
		super(mci);
	}

	@Override
	public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MygameConfigRamSourceNormal refreshConfig adsMogoLayout is null");
            return;
        }
        MygameConfigCenter configCenter = this.configInterface.getMygameConfigCenter();
        if (configCenter == null) {
        	L.e("AdsMOGO SDK", "configCenter is null");
        	return;
        }
        MygameConfigData ram = null;
        if (MygameConfigCenter.configCache.size() > 0) {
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
        	L.i("AdsMOGO SDK", "ram is no null");
        	// A hit with a null data list is dropped without falling through to nextSource.
        	if (configCenter.adsMogoConfigDataList != null) {
        		configCenter.adsMogoConfigDataList.add(ram);
        	}
        }
    }

}
