/*
 * Fast-mode service step: it fetches a config from the server via ServiceConfigFetcher, sending a
 * timestamp taken from the config already in the center's list, if any. A fetched config gets
 * device info, replaces the static cache entry and joins the center's list. It goes ahead of
 * earlier entries only for ad type 32 when MygameUtil.splashFromService is set and the list is not
 * empty. A failed fetch falls through to nextSource only when the list is still empty.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.fast;

import com.lanvelin.mygame.adp.AdpHelper;
import com.lanvelin.mygame.controller.adsmogoconfigsource.BaseConfigSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.controller.adsmogoconfigsource.ServiceConfigFetcher;
import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.model.obj.Extra;
import com.lanvelin.mygame.util.L;
import com.lanvelin.mygame.util.MygameUtil;

/**
 * 服务端配置源（快速模式）
 */
public final class FastServiceSource extends BaseConfigSource {


	public FastServiceSource(MygameConfigInterface mci) {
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
        // The timestamp comes from the config that getData(false) returns, and stays empty when
        // the list is empty or that config has no Extra.
        if (configCenter.adsMogoConfigDataList.size() > 0) {
        	Extra extra = configCenter.adsMogoConfigDataList.getData(false).getExtra();
        	if (extra != null) {
        	    timestamp = extra.timestamp;
			}
        }
        /**
         * 将splash的timestamp设置为"0"
         */
        if (configCenter.getAdType()==32) {
        	// This overrides any timestamp read above, so ad type 32 always sends "0".
        	timestamp = "0";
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
        	// Overwrites any cached entry under the same key, e.g. one the ROM source stored, so
        	// later RAM lookups return the server config.
        	MygameConfigCenter.configCache.put(appId + adType + countryCode, configData);
        	//splash 同时存在rom时
				if (configCenter.getAdType()==32&& MygameUtil.splashFromService&&configCenter.adsMogoConfigDataList.size()!=0) {
					L.d("AdsMOGO SDK","splash getinfo the service");
					configCenter.adsMogoConfigDataList.addFirst(configData);
				}else {
					L.d("AdsMOGO SDK","splash getinfo the rom");
					configCenter.adsMogoConfigDataList.add(configData);
				}
        	
        } else {
        	L.i("AdsMOGO SDK", "MygameConfigCallService configData is null");
        	// When the list already has entries, e.g. from the ROM source, a failed fetch leaves
        	// them as the result and calls nothing further.
        	if (configCenter.adsMogoConfigDataList.size() <= 0 && nextSource != null) {
        		nextSource.refreshConfig();
        	} 
        }
    }
}
