/*
 * Fast-mode ROM step of the config-source chain: it loads a locally stored config through
 * AdpHelper.loadRomConfig for the center's app id, ad type and country code. A miss clears
 * MygameUtil.romReady and delegates to nextSource at once. A hit sets romReady, attaches device
 * info, appends the config to the center's list and stores it in the static cache. It then
 * schedules RomRefreshRunnable, so nextSource still runs afterwards through the task scheduler.
 */
package com.lanvelin.mygame.controller.adsmogoconfigsource.fast;

import android.app.Activity;

import com.lanvelin.mygame.adp.AdpHelper;
import com.lanvelin.mygame.controller.adsmogoconfigsource.BaseConfigSource;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigCenter;
import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.util.L;
import com.lanvelin.mygame.util.MygameUtil;
import com.lanvelin.mygame.util.TaskScheduler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * ROM 配置源（快速模式）
 */
public final class FastRomSource extends BaseConfigSource {
	
	/**
	 * Splash复位页面计时器
	 */
	Timer timer;
	/**
	 * Holds the FastRomResetTask scheduled on timer for ad type 32; it is reassigned on each such
	 * ROM hit.
	 */
	private TimerTask resetTask = null;

	public FastRomSource(MygameConfigInterface mci) {
		super(mci);
	}

	@Override
    public final void refreshConfig() {
		if (configInterface == null) {
			L.i("AdsMOGO SDK", "MygameConfigRomSourceFast refreshConfig adsMogoConfigInterface is null");
            return;
        }
        MygameConfigCenter configCenter = configInterface.getMygameConfigCenter();

        if (configCenter == null) {
        	L.e("AdsMOGO SDK", "configCenter is null");
        	return;
        } else if (configCenter.adsMogoConfigDataList == null) {
        	L.i("AdsMOGO SDK", "MygameConfigRomSourceFast refreshConfig adsMogoConfigDataList is null");
        	return; // 这里有时候为NULL
        }
        
        // The Activity is needed both to read the ROM config and to get device info, so a missing
        // reference or a collected Activity ends the refresh without trying nextSource.
        WeakReference<Activity> weakReference = configInterface.getActivityReference();
        if (weakReference == null) {
        	L.e("AdsMOGO SDK", "weakReference is null");
        	return;
        }
        Activity activity = weakReference.get();
        if (activity == null) {
        	L.i("AdsMOGO SDK", "MygameConfigRomSourceFast refreshConfig adsMogoLayout is null");
        	return; // 这里有时候为NULL
        }
        String appId = configCenter.getAppid();
    	int adType = configCenter.getAdType();
    	String countryCode = configCenter.getCountryCode();
        // The ad type is passed as a string, e.g. 32 becomes "32".
        MygameConfigData rom = AdpHelper.loadRomConfig(activity, appId, adType + "", countryCode);
        if (rom == null) {
        	L.i("AdsMOGO SDK", "rom is null");
        	MygameUtil.romReady = false;
        	if (nextSource != null) {
        		nextSource.refreshConfig();
        	}
        } else {
			/**
			 * splash 的rom存在的时候进行复位操作
			 */
			MygameUtil.romReady = true;
			// For ad type 32 the reset task runs once, 1000 ms later. It clears
			// MygameUtil.splashFromService and cancels the timer started for it.
			if (configCenter.getAdType()==32) {
				resetTask = new FastRomResetTask(this);
				timer = new Timer();
				timer.schedule(resetTask, 1000L);
			}
        	L.i("AdsMOGO SDK", "rom not is null");
        	rom.setDeviceInfo(AdpHelper.getDeviceInfo(activity));
        	configCenter.adsMogoConfigDataList.add(rom);
        	// Uses the same concatenated key the RAM sources read, so the next RAM lookup for this
        	// app id, ad type and country code finds this config.
        	MygameConfigCenter.configCache.put(appId + adType + countryCode, rom);
        	
        	TaskScheduler taskScheduler = configInterface.getScheduler();
        	if (taskScheduler != null) {
        		// The runnable is scheduled with a delay of 0 seconds, and the timestamp passed is
        		// empty when getExtra() is null; with no scheduler, nextSource is not run on this
        		// path.
        		taskScheduler.schedule(new RomRefreshRunnable(this, rom.getExtra() == null ? "" : rom.getExtra().timestamp), 0L, TimeUnit.SECONDS);
        	}
        }
    }
}
