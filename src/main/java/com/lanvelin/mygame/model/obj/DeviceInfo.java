/*
 * Package name, device id and screen size, filled in by AdpHelper.getDeviceInfo.
 */
package com.lanvelin.mygame.model.obj;

public class DeviceInfo {
	public String packageName;
	public String deviceId;
	public int screenWidth;
	public int screenHeight;
}
