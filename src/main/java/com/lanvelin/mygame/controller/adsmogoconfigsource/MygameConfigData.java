package com.lanvelin.mygame.controller.adsmogoconfigsource;

import com.lanvelin.mygame.model.obj.DeviceInfo;
import com.lanvelin.mygame.model.obj.Extra;
import com.lanvelin.mygame.util.L;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One ad config, from the app's assets or from the config service.
 */
public class MygameConfigData {

	private Extra extra;
	private DeviceInfo deviceInfo;

	public Extra getExtra() {
		return extra;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * Reads and closes the stream, and parses its config JSON. Null when it cannot be read or
	 * parsed.
	 */
	public static MygameConfigData parse(InputStream in) {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = stream.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			MygameConfigData data = new MygameConfigData();
			JSONObject extra = json.optJSONObject("extra");
			if (extra != null) {
				data.extra = new Extra();
				data.extra.timestamp = extra.optString("timestamp", "");
			}
			return data;
		} catch (IOException | JSONException e) {
			L.e("AdsMOGO SDK", "config parse error " + e.getMessage());
			return null;
		}
	}
}
