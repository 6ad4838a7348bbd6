package com.lanvelin.mygame.controller.adsmogoconfigsource;

import com.lanvelin.mygame.itl.MygameConfigInterface;
import com.lanvelin.mygame.util.L;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the config service for the current request's config.
 */
public class ServiceConfigFetcher {

	/** The config service's address; the caller may point it elsewhere. */
	public static String serviceUrl = "http://localhost:8080/config";

	private final MygameConfigInterface configInterface;
	private final String timestamp;

	public ServiceConfigFetcher(MygameConfigInterface configInterface, String timestamp) {
		this.configInterface = configInterface;
		this.timestamp = timestamp;
	}

	/**
	 * The service's config on a 200 answer; null on any other answer, such as 304 when the sent
	 * timestamp is current, or on failure.
	 */
	public MygameConfigData fetch() {
		MygameConfigCenter center = configInterface.getMygameConfigCenter();
		HttpURLConnection connection = null;
		try {
			String query = "?appid=" + URLEncoder.encode(center.getAppid(), "UTF-8")
					+ "&adtype=" + center.getAdType()
					+ "&country=" + URLEncoder.encode(center.getCountryCode(), "UTF-8")
					+ "&timestamp=" + URLEncoder.encode(timestamp, "UTF-8");
			connection = (HttpURLConnection) new URL(serviceUrl + query).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				L.i("AdsMOGO SDK", "config service answered " + connection.getResponseCode());
				return null;
			}
			return MygameConfigData.parse(connection.getInputStream());
		} catch (IOException e) {
			L.e("AdsMOGO SDK", "config service error " + e.getMessage());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
