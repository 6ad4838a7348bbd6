package com.lanvelin.mygame.adp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanvelin.mygame.controller.adsmogoconfigsource.MygameConfigData;
import com.lanvelin.mygame.model.obj.DeviceInfo;
import com.lanvelin.mygame.util.GetUserInfo;
import com.lanvelin.mygame.util.MygameUtilTool;

import java.io.InputStream;
import java.util.List;

public final class AdpHelper {

	/**
	 * The config packaged in the app's assets as appId + adType + countryCode + ".json"; null when
	 * there is none or it does not parse.
	 */
	public static MygameConfigData loadRomConfig(Activity activity, String appId, String adType, String countryCode) {
		InputStream in = MygameUtilTool.openAssetStream(activity, appId + adType + countryCode + ".json");
		return in == null ? null : MygameConfigData.parse(in);
	}

	public static DeviceInfo getDeviceInfo(Activity activity) {
		DeviceInfo info = new DeviceInfo();
		info.packageName = GetUserInfo.getPackageName(activity);
		info.deviceId = GetUserInfo.getIDByMAC(activity);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		info.screenWidth = metrics.widthPixels;
		info.screenHeight = metrics.heightPixels;
		return info;
	}

	/**
	 * Opens the link in a browser and sends each entry of the list as a broadcast action.
	 */
	public static void openDownloadLink(Context context, List adBroadcasts, String link) {
		if (!TextUtils.isEmpty(link)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		if (adBroadcasts != null) {
			for (Object action : adBroadcasts) {
				context.sendBroadcast(new Intent(String.valueOf(action)));
			}
		}
	}
}
