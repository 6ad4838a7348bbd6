/*
 * Normal-mode service step: it fetches a config from the server via ServiceConfigFetcher, passing
 * the timestamp of the config getData(false) returns from the center's list. The timestamp is an
 * empty string when the list is empty or that config has no Extra. A fetched config gets device
 * info, overwrites the static cache entry for appId + adType + countryCode and is placed at the
 * front of the list, ahead of any ROM or RAM entry. A failed fetch falls through to nextSource
 * only while the list is empty.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.normal;

import com.lanvelin.mygame.adp.AdpHelper;
import com.lanvelin.mygame.controller.adsmogoconfigsource.BaseConfigSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.model.obj.Extra;
import com.lanvelin.mygame.util.L;

/**
 * 服务端配置源（常规模式）
 */
public final class NormalServiceSource extends BaseConfigSource {

	public NormalServiceSource(MygameConfigInterface mci) {
		super(mci);
	}

	@Override
    public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MygameConfigServiceSource refreshConfig adsMogoConfigInterface is null");
            return;
        }
        MygameConfigCenter configCenter = configInterface.getMygameConfigCenter();
        if (configCenter == null) {
        	L.e("AdsMOGO SDK", "configCenter is null");
        	return;
        } else if (configCenter.adsMogoConfigDataList == null) {
        	L.i("AdsMOGO SDK", "MygameConfigServiceSource refreshConfig configList is null");
        	return;
        }
        String timestamp = "";
        if (configCenter.adsMogoConfigDataList.size() > 0) {
        	Extra extra = configCenter.adsMogoConfigDataList.getData(false).getExtra();
        	if (extra != null) {
        	    timestamp = extra.timestamp;
			}
        }
        
        L.i("AdsMOGO SDK", "Config timeStamp is :" + timestamp);
        ServiceConfigFetcher fetcher = new ServiceConfigFetcher(configInterface, timestamp);
        MygameConfigData configData = fetcher.fetch();
        if (configData != null) {
        	L.i("AdsMOGO SDK", "MygameConfigCallService configData is not null");
        	String appId = configCenter.getAppid();
    		int adType = configCenter.getAdType();
    		String countryCode = configCenter.getCountryCode();
        	configData.setDeviceInfo(AdpHelper.getDeviceInfo(configInterface.getActivityReference().get()));
        	MygameConfigCenter.configCache.put(appId + adType + countryCode, configData);
        	// Unlike the fast variant there is no ad type 32 case here: the server config always
        	// goes first.
        	configCenter.adsMogoConfigDataList.addFirst(configData);
        } else {
        	L.i("AdsMOGO SDK", "MygameConfigCallService configData is null");
        	// With entries already present, a failed fetch keeps them as the result; e.g. after a
        	// ROM hit the list size is 1 and no further source runs.
        	if (configCenter.adsMogoConfigDataList.size() <= 0 && nextSource != null) {
        		nextSource.refreshConfig();
        	} 
        }
    }
}
