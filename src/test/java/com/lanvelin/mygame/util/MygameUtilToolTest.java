/*
 * Exercises MygameUtilTool's static helpers under Robolectric. These are the usage mark kept in
 * shared preferences and on external storage, adapter lookup by platform id, the hash helpers, the
 * checkBaiduSdkVersion check and its dialog, and the asset and config helpers. The version check
 * is also run in a copy of MygameUtilTool defined by a class loader that hides one package, to
 * show that the check does nothing when those classes are absent.
 */
package com.lanvelin.mygame.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.lanvelin.mygame.model.AdSdkConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MygameUtilToolTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String stamp(long millis) {
		// An eight-digit stamp from year to hour, in the default time zone that the usage test
		// sets.
		return new SimpleDateFormat("yyMMddHH").format(new Date(millis));
	}

	@Test
	public void usageMarkCountsNewHourAndDay() {
		// An hour past midnight, so that an earlier hour of the same day exists.
		boolean midnight = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) == 0;
		// At GMT midnight, moving to GMT+1 makes the local hour at least 1, so one hour earlier
		// still falls on the same date.
		TimeZone.setDefault(TimeZone.getTimeZone(midnight ? "GMT+01:00" : "GMT"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The mark key is the package name + the type argument + the MAC address with its colons
		// removed.
		String key = app.getPackageName() + "7" + GetUserInfo.getIDByMAC(app).replaceAll(":", "");
		long now = System.currentTimeMillis();
		File markDir = new File(Environment.getExternalStorageDirectory(), "MOGO_AUDIANCE/" + key);

		// Return codes: 1 on first use, 0 again within the same hour, 3 when the stored mark is an
		// hour old, 2 when it is a day old.
		assertEquals(1, MygameUtilTool.checkUsageMark(app, "7"));
		assertArrayEquals(new String[] {key + "Delimiter" + stamp(now)}, markDir.list());
		assertEquals(0, MygameUtilTool.checkUsageMark(app, "7"));

		SharedPreferences marks = app.getSharedPreferences(key, Context.MODE_PRIVATE);
		marks.edit().putString("mark", key + "Delimiter" + stamp(now - 3600000L)).commit();
		assertEquals(3, MygameUtilTool.checkUsageMark(app, "7"));
		marks.edit().putString("mark", key + "Delimiter" + stamp(now - 86400000L)).commit();
		assertEquals(2, MygameUtilTool.checkUsageMark(app, "7"));
		// Each counted use rewrites the single mark file on storage to the current stamp.
		assertArrayEquals(new String[] {key + "Delimiter" + stamp(now)}, markDir.list());

		// With the preferences cleared, the mark file on storage still counts.
		marks.edit().clear().commit();
		// The storage mark is still found with preferences empty, so the call returns 0 and copies
		// the mark back into preferences.
		assertEquals(0, MygameUtilTool.checkUsageMark(app, "7"));
		assertEquals(key + "Delimiter" + stamp(now), marks.getString("mark", ""));
	}

	@Test
	public void platformInfoByPlatformId() {
		// Each platform id maps to adapter class names and cache settings per ad type.
		AdSdkConfigInfo s2s = MygameUtilTool.getPlatformInfo(2000);
		assertEquals("com.lanvelin.mygame.adp.a2.MygameS2sAdapter", s2s.BannerApiPerfix);
		assertEquals("com.lanvelin.mygame.adp.a2.MygameItlAdapter", s2s.InterstitialApiPerfix);
		assertEquals("com.lanvelin.mygame.adp.a2.MygameS2sAdapter", s2s.SplashApiPerfix);

		AdSdkConfigInfo adChina = MygameUtilTool.getPlatformInfo(21);
		assertEquals(2, adChina.bshouldcahce);
		assertEquals("com.lanvelin.mygame.adp.a2.AXdXCXhXiXnXaVideoApiAdapter", adChina.VideoApiPerfix);
		assertEquals("com.lanvelin.mygame.adp.sdk.AdChinaSplashAdapter", adChina.SplashSdkPerfix);

		// An unlisted id gives an info object with default fields rather than null.
		AdSdkConfigInfo unknown = MygameUtilTool.getPlatformInfo(3);
		assertNull(unknown.BannerSdkPerfix);
		assertEquals(0, unknown.bshouldcahce);
	}

	@Test
	public void hashes() {
		// md5 gives the standard MD5 hex digest of abc, and convertToHex gives the same digest for
		// abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MygameUtilTool.md5("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MygameUtilTool.convertToHex("abc"));
		assertEquals("", MygameUtilTool.convertToHex(""));
		assertEquals("00000000000000000000000000000000", MygameUtilTool.convertToHex("000000000000000"));
		assertEquals("8990c983ea56d4295181e4b563f0b4b6", MygameUtilTool.encrypt("abc"));
	}

	@Test
	public void baiduSdkWarningAndEmulatorDialog() {
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// On an ordinary model the check only logs under the Mygame SDK tag and shows no dialog.
		MygameUtilTool.checkBaiduSdkVersion(activity);
		assertFalse(ShadowLog.getLogsForTag("Mygame SDK").isEmpty());
		assertNull(ShadowAlertDialog.getLatestDialog());

		// The model name sdk makes the check show a dialog, and its positive button dismisses it.
		ShadowBuild.setModel("sdk");
		MygameUtilTool.checkBaiduSdkVersion(activity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work posted by the click before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		ShadowBuild.setModel("Pixel");
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
		MygameUtilTool.checkBaiduSdkVersion(activity);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noBaiduSdkDoesNothing() throws Exception {
		// MygameUtilTool loaded again by a class loader that has no com.baidu classes.
		ClassLoader parent = MygameUtilTool.class.getClassLoader();
		// Defines its own copy of MygameUtilTool from the parent's class bytes, so the copy's
		// references resolve through this loader, which refuses the hidden package.
		ClassLoader withoutBaidu = new ClassLoader(parent) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("com.baidu.")) {
					throw new ClassNotFoundException(name);
				}
				// Other classes, and repeat requests once the copy is defined, go to the parent
				// loader.
				if (!name.equals(MygameUtilTool.class.getName()) || findLoadedClass(name) != null) {
					return super.loadClass(name, resolve);
				}
				try (InputStream in = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
					byte[] bytes = in.readAllBytes();
					return defineClass(name, bytes, 0, bytes.length);
				} catch (java.io.IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		};
		ShadowBuild.setModel("sdk");
		withoutBaidu.loadClass(MygameUtilTool.class.getName()).getMethod("checkBaiduSdkVersion", Activity.class)
				.invoke(null, Robolectric.buildActivity(Activity.class).setup().get());
		// No log and no dialog, even on the sdk model that shows the dialog when those classes
		// exist.
		assertTrue(ShadowLog.getLogsForTag("Mygame SDK").isEmpty());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void disableZoomControls() {
		WebView webView = new WebView(app);
		webView.getSettings().setDisplayZoomControls(true);
		// Expected to turn off the display of the zoom controls.
		MygameUtilTool.disableZoomControls(webView.getSettings(), webView);
		assertFalse(webView.getSettings().getDisplayZoomControls());
	}

	@Test
	public void assetAndConfigHelpers() throws Exception {
		assertNotNull(MygameUtilTool.openAssetStream(app, "demo1CN.json"));
		assertNull(MygameUtilTool.openAssetStream(app, "missing.json"));
		// hasRtsKey is true when an rts key is present, even with a null value, and false without
		// it or for text that is not JSON.
		assertTrue(MygameUtilTool.hasRtsKey("{\"rts\": null}"));
		assertFalse(MygameUtilTool.hasRtsKey("{\"extra\": {}}"));
		assertFalse(MygameUtilTool.hasRtsKey("not json"));
		// An empty temporary file with an .apk name yields no package name.
		File notApk = File.createTempFile("config", ".apk");
		assertNull(MygameUtilTool.getApkPackageName(app, notApk.getPath()));
	}
}
