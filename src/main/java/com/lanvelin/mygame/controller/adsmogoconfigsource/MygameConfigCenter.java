package com.lanvelin.mygame.controller.adsmogoconfigsource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The request a config is resolved for, and the configs found for it.
 */
public class MygameConfigCenter {

	/** Configs already loaded, keyed by appId + adType + countryCode. */
	public static final Map<String, MygameConfigData> configCache = new ConcurrentHashMap<String, MygameConfigData>();

	public MygameConfigDataList adsMogoConfigDataList = new MygameConfigDataList();

	private final String appid;
	private final int adType;
	private final String countryCode;

	public MygameConfigCenter(String appid, int adType, String countryCode) {
		this.appid = appid;
		this.adType = adType;
		this.countryCode = countryCode;
	}

	public String getAppid() {
		return appid;
	}

	public int getAdType() {
		return adType;
	}

	public String getCountryCode() {
		return countryCode;
	}
}
