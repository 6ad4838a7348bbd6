/*
 * Normal-mode ROM step: it reads a locally stored config via AdpHelper.loadRomConfig for the
 * center's app id, ad type and country code. On a hit it adds device info, appends the config to
 * adsMogoConfigDataList and caches it under appId + adType + countryCode. Either way it then calls
 * nextSource directly, so the service step runs after every ROM attempt, with any ROM hit already
 * in the list to supply its timestamp.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.normal;

import android.app.Activity;

import com.lanvelin.mygame.adp.AdpHelper;
import com.lanvelin.mygame.controller.adsmogoconfigsource.BaseConfigSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.util.L;

import java.lang.ref.WeakReference;

/**
 * ROM 配置源（常规模式）
 */
public final class NormalRomSource extends BaseConfigSource {

    public NormalRomSource(MygameConfigInterface mci) {
		super(mci);
	}

    @Override
    public final void refreshConfig() {
    	if (configInterface == null) {
			L.i("AdsMOGO SDK", "MygameConfigRomSourceNormal refreshConfig adsMogoConfigInterface is null");
            return;
        }
        MygameConfigCenter configCenter = configInterface.getMygameConfigCenter();
        if (configCenter == null) {
        	L.e("AdsMOGO SDK", "configCenter is null");
        	return;
        } else if (configCenter.adsMogoConfigDataList == null) {
        	L.i("AdsMOGO SDK", "MygameConfigRomSourceNormal refreshConfig adsMogoConfigDataList is null");
        	return; // 这里有时候为NULL
        }
        // Without a live Activity neither the ROM config nor device info can be read, so the
        // refresh stops here and nextSource is not reached.
        WeakReference<Activity> weakReference = configInterface.getActivityReference();
        if (weakReference == null) {
        	L.e("AdsMOGO SDK", "weakReference is null");
        	return;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
        	L.i("AdsMOGO SDK", "MygameConfigRomSourceFast refreshConfig adsMogoLayout is null");
        	return; 
        }
        String appId = configCenter.getAppid();
    	int adType = configCenter.getAdType();
    	String countryCode = configCenter.getCountryCode();
        
        MygameConfigData rom = AdpHelper.loadRomConfig(activity, appId, adType + "", countryCode);
        
        // All result handling sits under this check: with no nextSource, a ROM hit is neither
        // added to the list nor cached.
        if (nextSource != null) {
        	if (rom == null) {
        		L.i("AdsMOGO SDK", "rom is null");
        		nextSource.refreshConfig();
        	} else {
        		L.i("AdsMOGO SDK", "rom is no null");
        		rom.setDeviceInfo(AdpHelper.getDeviceInfo(activity));
        		configCenter.adsMogoConfigDataList.add(rom);
        		MygameConfigCenter.configCache.put(appId + adType + countryCode, rom);
        		nextSource.refreshConfig();
        	}
        }
    }

}
